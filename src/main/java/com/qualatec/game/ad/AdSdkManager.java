/*
 * Keeps one process-wide ad manager that holds the app and channel ids and reads the terminal id
 * and ad-table version from the private tw_ad_config preferences. checkIsTid is the gate for the
 * other calls: with a stored tid it answers true at once; otherwise it posts an uploadterminal
 * request and stores the tid it gets back. showAdWall and quitGame use a fragment for
 * FragmentActivity hosts and a plain dialog otherwise. Both pass the channelId that initAdSdk
 * stores, which is null before that call.
 */
package com.qualatec.game.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.TerminalReqBean;
import com.qualatec.game.ad.bean.json.UploadTerminalJson;
import com.qualatec.game.ad.listener.AdSdkInitListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.ui.AdScreenDialog;
import com.qualatec.game.ad.ui.AdScreenFragment;
import com.qualatec.game.ad.ui.QuitGameDialog;
import com.qualatec.game.ad.ui.QuitGameFragment;

/** The ad SDK's entry: the pay SDK reaches initAdSdk, showAdWall and quitGame by reflection. */
public class AdSdkManager {

	static final String CONFIG = "tw_ad_config";
	public static final String SDK_VERSION = "1.0";

	private static AdSdkManager instance;

	private final Context context;
	/** The version of the ad table this terminal holds, sent with every request. */
	public String verno_gettablead;
	private String appId;
	private String channelId;

	private AdSdkManager(Context context) {
		// Only the application context is kept, not an Activity; the context of the first caller
		// is the one used.
		this.context = context.getApplicationContext();
		// Read once here, and "0" when nothing is stored.
		verno_gettablead = prefs().getString("verno_gettablead", "0");
	}

	/**
	 * synchronized ensures only one thread builds the instance; the contexts passed in later calls
	 * are ignored.
	 */
	public static synchronized AdSdkManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdSdkManager(context);
		}
		return instance;
	}

	public String getAppId() {
		return appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getTid() {
		return prefs().getString("tid", null);
	}

	public void initAdSdk(AdSdkInitListener listener, String appId, String channelId) {
		this.appId = appId;
		this.channelId = channelId;
		checkIsTid(new TwAdInitListener() {
			@Override
			public void onResult(boolean hasTid) {
			}
		});
	}

	/** Answers at once when this terminal has its id; otherwise registers the terminal with the ad server first. */
	public void checkIsTid(final TwAdInitListener listener) {
		if (getTid() != null) {
			listener.onResult(true);
			return;
		}
		// Starts from the fields that ServiceUtils.comJson fills, then adds the device's maker,
		// model, system name and Android release.
		TerminalReqBean request = (TerminalReqBean) ServiceUtils.comJson(context, new TerminalReqBean());
		request.setManufacturer(Build.MANUFACTURER);
		request.setModelno(Build.MODEL);
		request.setTsysname("android");
		request.setTsysversion(Build.VERSION.RELEASE);
		// The listener gets its answer only from one of the two callbacks below.
		AdService.getInstance(context).post("uploadterminal", new Gson().toJson(request), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				UploadTerminalJson answer = ServiceUtils.JsonToBean(json, UploadTerminalJson.class);
				// The terminal counts as registered only when handleSuccess accepts the answer and
				// the answer carries a tid; otherwise nothing is stored.
				boolean registered = ServiceUtils.handleSuccess(context, answer) && answer.getTid() != null;
				if (registered) {
					SPUtils.put(context, CONFIG, "tid", answer.getTid());
				}
				listener.onResult(registered);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Nothing is stored on failure, so the next check posts the registration again.
				listener.onResult(false);
			}
		});
	}

	public void showAdWall(Activity activity) {
		// Fragment hosts get the wall with no tid check or ad request made here; the dialog path
		// below runs both itself.
		if (activity instanceof FragmentActivity) {
			AdScreenFragment.getInstance(channelId).show(false, ((FragmentActivity) activity).getSupportFragmentManager(),
					"tw_ad_wall");
			return;
		}
		// The dialog shows at once, and each failure branch below dismisses it: no tid, or a
		// failed ad request.
		final AdScreenDialog dialog = new AdScreenDialog(activity, channelId, PathConfig.getServiceImagePath());
		dialog.show();
		checkIsTid(new TwAdInitListener() {
			@Override
			public void onResult(boolean hasTid) {
				if (!hasTid) {
					dialog.dismiss();
					return;
				}
				BaseReqBean request = (BaseReqBean) ServiceUtils.comJson(context, new BaseReqBean());
				request.setVerno(verno_gettablead);
				AdService.getInstance(context).getAdScreenInfo(request, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String json) {
						dialog.getAdScreenInfo(json);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * The callback is handed to the fragment or dialog; this method does not call it.
	 */
	public void quitGame(Activity activity, TwQuitGameCallback callback) {
		if (activity instanceof FragmentActivity) {
			QuitGameFragment fragment = QuitGameFragment.getInstance(channelId);
			fragment.setQuitGameCallback(callback);
			fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "tw_ad_quit");
			return;
		}
		QuitGameDialog dialog = new QuitGameDialog(activity, channelId);
		dialog.setQuitGameCallback(callback);
		dialog.show();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}
}
