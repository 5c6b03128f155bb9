/*
 * A full-screen login dialog lets a player choose account login, guest play or direct entry, and
 * reports each choice to a TwOfflineCallback as a JSON LoginResultBean with event 2. The channel
 * id and an assets setting decide which buttons show and which images they use. doOneKeyRegister
 * sends a signed, DES-encrypted registration with a random password through HttpAsyncTask. Its
 * reply arrives in oneKeyTwCallback, which decrypts the user data, saves it locally and reports
 * code 3000. The password field links the request to that reply.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.qualatec.securitypay.common.Des;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.sdk.vo.ReturnObject;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.securitypay.yyb.YYBManager;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TwLoginDialog extends Dialog {
	private Context context;

	private Button twLoginBtn, twGuestBtn, twEnterGameBtn;

	/**
	 * Receives every outcome; only the four-argument constructor sets it, so the click handlers
	 * and the registration reply need that constructor.
	 */
	private TwOfflineCallback callback;
	/**
	 * One instance is shared and changed in place by the buttons and the registration reply, so a
	 * later event can carry fields left over from an earlier one.
	 */
	private LoginResultBean loginResultBean;
	private String channelId;
	/**
	 * The plain six-character password from the last doOneKeyRegister call; the reply handler
	 * hashes it again when saving the user, so a second call before the reply arrives replaces it.
	 */
	private String pwd;
	/**
	 * Handles the one-key registration reply; a null content does nothing, and it runs only for
	 * requests built by doOneKeyRegister.
	 */
	private TwCallback oneKeyTwCallback = new TwCallback() {

		@Override
		public void responseData(String content) {

			if (content != null) {


				System.out.println(content);
				ReturnObject returnObject = (ReturnObject) new ReturnObject()
						.decode(content);
				System.out.println(returnObject.resultCode);
				// Only the result code "0000" is handled; any other code ends silently and never
				// calls the callback.
				if (returnObject.resultCode.equals("0000")) {

					try {
						// The content is DES-decrypted before JSON parsing; a decrypt or parse
						// failure is printed and the callback is not called.
						JSONObject loginObject = new JSONObject(
								Des.decrypt(returnObject.getContent()));
						loginResultBean = new LoginResultBean();

						loginResultBean.code = 3000;
						loginResultBean.userId = loginObject.getString("userId");
						loginResultBean.nickName = loginObject
								.getString("userNick");
						loginResultBean.token = loginObject
								.getString("token");
						// The local record keeps the MD5 of the generated password, the same hash
						// that was sent at registration.
						UserBean loginUserBean = new UserBean(
								loginResultBean.userId, loginResultBean.token,
								MD5.getMD5(pwd), loginResultBean.nickName, "");

						// 记住用户登录信息
						Tools.setLoginUserBean(context, loginUserBean, false);
						callback.onResponse(2,
								Tools.ToJson(loginResultBean));


					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	};

	public TwLoginDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This is the only constructor that sets channelId, callback and loginResultBean; init and the
	 * handlers read all three.
	 */
	public TwLoginDialog(Context context, int theme, String channelId,
                         TwOfflineCallback callback) {
		super(context, theme);
		this.context = context;
		this.channelId = channelId;
		this.callback = callback;
		loginResultBean = new LoginResultBean();

	}

	/**
	 *
	 * @param context
	 * @param cancelable
	 *            Sets whether this dialog is canceled when touched outside the
	 *            window's bounds. If setting to true, the dialog is set to be
	 *            cancelable if not already set.
	 */
	public TwLoginDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * findViewById only works after setContentView, so this must run after onCreate has set the
	 * layout.
	 */
	private void init() {
		twLoginBtn = (Button) findViewById(Resource.getId(context,
				"tw_offline_login"));
		twGuestBtn = (Button) findViewById(Resource.getId(context,
				"tw_offline_guest"));

		twEnterGameBtn = (Button) findViewById(Resource.getId(context,
				"tw_offline_enterGame"));

		twLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("twLoginBtn clicked ");
				// 用户选择登录或注册
				TwLoginDialog.this.dismiss();
				PaySettings.getInstance().setLogin(true);
				if (!DeviceUtil.haveInternet(context)) {
					Toast.makeText(
							context,
							Resource.getString(context,
									"tw_err_network"),
							Toast.LENGTH_SHORT).show();
				} else {
					// Code 3000 with an empty userId is sent right after the third-party login
					// starts, without waiting for its result.
					MobilePayerImpl.doThirdPartLogin((Activity) context,
							callback);
					loginResultBean.code = 3000;
					loginResultBean.userId = "";
					callback.onResponse(2,
							Tools.ToJson(loginResultBean));

				}
			}
		});

		twGuestBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择游客登录
				TwLoginDialog.this.cancel();
				PaySettings.getInstance().setLogin(true);

				// 如果是游客的话，校验本地数据库session
				UserBean loginUserBean = Tools.getLoginUserBean(context, true);
				if (null != loginUserBean && null != loginUserBean.userId
						&& !loginUserBean.userId.trim().equals("")
						&& null != loginUserBean.token
						&& !loginUserBean.token.trim().equals("")) {
					MobilePayerImpl.doCheckSession(loginUserBean.userId,
							loginUserBean.token);

				}
				loginResultBean.code = 3006;

				callback.onResponse(2,
						Tools.ToJson(loginResultBean));

				Toast.makeText(context, "建议您在有网络的时候尽快采用账号登录!",
						Toast.LENGTH_LONG).show();

			}
		});

		twEnterGameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TwLoginDialog.this.cancel();

				// channelId must be non-null here or equals throws.
				if (channelId
						.equals(InitPayService.getInstance().twOfflineSetting
								.getChannelYYB())) {
					YYBManager.onWXLogin();

				}

				PaySettings.getInstance().setLogin(true);
				loginResultBean.code = 3006;
				callback.onResponse(2,
						Tools.ToJson(loginResultBean));
				Tools.getUserId(context);
			}
		});

		// With online login on, the 360 channel reskins the login button, and the YYB channel
		// reskins both login and enter buttons; both show the guest button. With online login off,
		// only the enter button stays.
		if (Tools.getSettingFromAssets(context).isTwOnlineLogin()) {
			if (channelId
					.equals(InitPayService.getInstance().twOfflineSetting
							.getChannel360())) {
				twLoginBtn.setBackgroundResource(Resource.getDrawable(context,
						"tw_offline_360_login"));
				twGuestBtn.setVisibility(View.VISIBLE);
			} else if (channelId
					.equals(InitPayService.getInstance().twOfflineSetting
							.getChannelYYB())) {
				twLoginBtn.setBackgroundResource(Resource.getDrawable(context,
						"tw_offline_qq_login"));
				twEnterGameBtn.setBackgroundResource(Resource.getDrawable(
						context, "tw_offline_wx_login"));
				twGuestBtn.setVisibility(View.VISIBLE);
			}
		} else {
			twLoginBtn.setVisibility(View.GONE);
			twGuestBtn.setVisibility(View.GONE);
		}

		// The context must be an Activity. The window is sized to the full display and anchored to
		// the bottom.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow()
				.getAttributes();
		params.height = display.getHeight();
		params.width = display.getWidth();
		this.getWindow().setAttributes(params);

		this.getWindow().setGravity(Gravity.BOTTOM);
		// This blocks dismissal by the back key only; the buttons still close the dialog through
		// dismiss and cancel.
		this.setCancelable(false);

	}

	public void doOneKeyRegister() {

		try {
			RegisterInfo registerInfo = new RegisterInfo();
			// Characters 2 to 7 of the double's text, after the leading "0.", become the password;
			// for example, "0.48213907" gives "482139".
			pwd = new SecureRandom().nextDouble() + "";
			pwd = pwd.substring(2, 8);

			registerInfo.setPassword(MD5.getMD5(pwd));

			registerInfo
					.setRegisterImei(Tools.getMoblieImei(context));
			registerInfo
					.setRegisterIdfa(Tools.genarateUUID());

			String regInfo = registerInfo.toJson();

			// The signature is the MD5 of the plain JSON plus the app key, while the JSON itself
			// is sent DES-encrypted, so the server must decrypt before checking it.
			String sign = MD5.getMD5(regInfo + TwPaySetting.appKey);
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("head", TwPaySetting.getHead().encode());
			data.put("registerInfo", Des.encryption(regInfo));
			data.put("md5", sign);

			new HttpAsyncTask(
					oneKeyTwCallback, data).execute(10);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is chosen by orientation; both must contain the three button ids that init
		// looks up.
		if (MobileUtil.isLandScape(context)) {
			setContentView(Resource.getLayout(context, "tw_offline_login_l"));

		} else
			setContentView(Resource.getLayout(context, "tw_offline_login_p"));

		init();
	}

}
