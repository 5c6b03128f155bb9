/*
 * Implements the game's PaySdk on top of TwOfflineSDK. Requests that touch the SDK or the UI are
 * wrapped in small Runnable tasks posted with runOnUiThread, and their callbacks reach back
 * through the package-private fields here, so each field holds state for the most recent request
 * of its kind. init starts an init-then-login chain and flush starts the SDK shutdown; many other
 * PaySdk methods return fixed values or do nothing.
 */
package com.jaldania.tw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jaldania.game.GameFlags;
import com.jaldania.game.LookupTables;
import com.jaldania.game.data.Strings;
import com.jaldania.game.pay.BuyResultListener;
import com.jaldania.game.pay.PayRequest;
import com.jaldania.game.pay.PayResultListener;
import com.jaldania.game.pay.PaySdk;
import com.jaldania.game.pay.ProductsListener;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.tools.Tools;

public class TwSdkPlatform implements LookupTables, PaySdk {
	ProductsListener redeemListener;// 兑换码回调通知对象
	int payIndex;// 支付结果index参数
	/**
	 * Every task and callback uses this activity both as the target for runOnUiThread and as the
	 * SDK's context.
	 */
	Activity activity;
	private BuyResultListener payListener;
	boolean inputConfirmed;// 输入确认提示框返回结果
	String inputText;// 输入确认提示框返回文字

	public TwSdkPlatform(Activity ctx) {
		activity = ctx;
	}

	final void login() {
		activity.runOnUiThread(new LoginTask(this));
	}

	@Override
	public String getPrice(int index) {
		return "";
	}

	@Override
	public void init() {
		activity.runOnUiThread(new InitTask(this));
	}

	@Override
	public void requestPay(int itemNo, String jsonstr, BuyResultListener callback) {
		// Stored here because PayCallback2 reads payIndex from the platform rather than from its
		// task.
		payIndex = itemNo;
		payListener = callback;
		activity.runOnUiThread(new PayTask(this, itemNo, callback));
	}

	@Override
	public void pay(PayRequest req) {

	}

	@Override
	public void consume(String tel) {
		// ACTION_DIAL opens the dialer with the number pre-filled; it does not place the call
		// itself.
		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:" + tel));
		activity.startActivity(i);
	}

	@Override
	public void queryProducts(String gift, ProductsListener callback) {
		redeemListener = callback;
		activity.runOnUiThread(new RedeemTask(this, gift));
	}

	@Override
	public void requestOrder(String title, String hint, PayResultListener callback) {
		// Resets the shared input state before the dialog shows, so a cancel reports false with
		// the hint as its text.
		inputConfirmed = false;
		inputText = hint;
		activity.runOnUiThread(new InputDialogTask(this, hint, title, callback));
	}

	@Override
	public void connect() {

	}

	@Override
	public void disconnect() {

	}

	@Override
	public void restore() {

	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void reset() {

	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void flush() {
		// Posts the SDK shutdown; ExitCallback ends the process when the reply carries code 5000.
		activity.runOnUiThread(new ExitTask(this));
	}

	@Override
	public boolean canPay() {
		return true;
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean hasPending() {
		return false;
	}

	public int getMessageId() {
		return 0xaa;
	}

	@Override
	public String getChannel() {
		// Starts from the Strings entry for getMessageId(). The SDK's declare message is a JSON
		// array, and the msg of its first element, when non-empty, is appended after the Strings
		// entry for 0xb0.
		String pack = Strings.get(getMessageId());
		String result = TwOfflineSDK.getDeclareMsg();
		JsonReader reader = new JsonReader();
		JsonValue value = reader.parse(result);
		String msg = value.get(0).getString("msg");
		if (msg != null && msg.length() > 0) {
			pack += Strings.get(0xb0) + msg;
		}
		return pack;
	}

	@Override
	public String[] getProductIds() {
		return null;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	/**
	 * Indexed by the game's item number in PayTask: item 0 uses the first id and item 24 uses the
	 * last.
	 */
	static final String productIds[] = { "40020601", "40020602", "40020603", "40020604", "40020605", "40020606", "40020607",
			"40020608", "40020609", "40020610", "40020611", "40020612", "40020613", "40020614", "40020615", "40020616",
			"40020617", "40020618", "40020619", "40020620", "40020621", "40020622", "40020623", "40020624", "40020625", };

	@Override
	public boolean isSandbox() {
		// True only when the game has both music and sound switched off.
		return !GameFlags.musicOn && !GameFlags.soundOn;
	}

	@Override
	public boolean hasSubscription() {
		String pkg = Tools.getPackageName(activity);
		// Decided by the installed package name; only an exact match with this literal returns
		// true.
		return pkg.equals("cn.com.qualatec.sdjipinsaiche.mm");
	}

	@Override
	public boolean isFree() {
		String pkg = Tools.getPackageName(activity);
		return pkg.equals("cn.com.qualatec.sdjipinsaiche.cm");
	}

	/** The channel's portal decides whether the game plays sound and music. */
	@Override
	public boolean isSoundOn() {
		return MobilePayerImpl.isCmccMusicEnabled();
	}

	@Override
	public boolean isMusicOn() {
		// Same check as isSoundOn, so sound and music are always reported as on or off together.
		return MobilePayerImpl.isCmccMusicEnabled();
	}

}
