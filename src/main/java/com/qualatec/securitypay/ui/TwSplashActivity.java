/*
 * A full-screen splash activity shows an orientation-specific logo and closes itself after the
 * number of seconds in the offline settings. On the 4399 and MMY channels, a second timer swaps
 * the logo for a channel-specific image halfway through. All timers are posted from onResume on
 * the main thread.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.tools.ActivityTools;

public class TwSplashActivity extends Activity {
	private RelativeLayout layout;

	public void finishSelf() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("TwSplashActivity onCreate");
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Resource.getLayout(this, "tw_offline_splash"));
		layout = (RelativeLayout) findViewById(Resource.getId(this,
				"tw_splashLayout"));
		// The orientation comes from the main activity, not from this one, so the splash matches
		// the game screen.
		if (MobileUtil.isLandScape(ActivityTools.getMainActivity())) {
			System.out.println("isLandScape");
			layout.setBackgroundResource(Resource.getDrawable(this, "tw_logo_l"));
		} else {
			System.out.println("isPortail");
			layout.setBackgroundResource(Resource.getDrawable(this, "tw_logo_p"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("twSplashActivity onResume");
		InitPayService service = InitPayService.getInstance();
		final int delayTime = InitPayService.getInstance().twOfflineSetting
				.getSplashTime();
		// Each onResume posts a new timer, so resuming again before it fires schedules another
		// finish.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();

			}
		}, delayTime * 1000);
		String channelId = service.getChannelsId();
		// channelId must be non-null. The MMY check below guards its own null, but this one does
		// not.
		if (channelId.equals(service.twOfflineSetting.getChannel4399())) {

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					System.out.println("is4399");
					layout.setBackgroundResource(Resource.getDrawable(
							TwSplashActivity.this, "tw_logo_4399_l"));

				}
			}, delayTime * 1000 / 2);
		} else if (service.twOfflineSetting.getChannelMMY() != null
				&& service.twOfflineSetting.getChannelMMY().equals(channelId)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					if (MobileUtil.isLandScape(TwSplashActivity.this))
						layout.setBackgroundResource(Resource.getDrawable(
								TwSplashActivity.this,
								"mumayi_splash_l"));
					else
						layout.setBackgroundResource(Resource.getDrawable(
								TwSplashActivity.this,
								"mumayi_splash_p"));
				}
			}, delayTime / 2 * 1000);
		}
	}
}
