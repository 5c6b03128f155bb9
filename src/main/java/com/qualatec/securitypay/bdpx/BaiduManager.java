/*
 * Drives the DKPlatform SDK through static methods: doInit in the Application, init then initAds
 * in an activity, BaiDuPay for purchases, onPause and onResume for statistics, and baiduExit to
 * leave. init stores the activity and BaiDuSdkCallBack that initAds and BaiDuPay later read, so it
 * must run first. Pay results arrive as JSON and become one message on the caller's handler; only
 * the 3010 branch sends 9999, after saving the order id and passing a purchase record to
 * DemoDBDao.
 */
package com.qualatec.securitypay.bdpx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONObject;

public class BaiduManager {

	public static Activity mContenxt;
	public static Handler mHandler;

	public static BaiDuSdkCallBack mBaiDuSdkCallBack;

	/**
	 * The handler is kept in a static field, so a later call redirects the results of an earlier
	 * pending payment.
	 */
	public static void BaiDuPay(String propsId, String propsPrice,
			String description, Handler mHandler, String mCPOrderNum) {

		BaiduManager.mHandler = mHandler;

		System.out.println("chargingID-" + propsId + ",price" + propsPrice
				+ ",goodsName-" + description + ",orderNum-" + mCPOrderNum);

		GamePropsInfo mGamePropsInfo = new GamePropsInfo(propsId, propsPrice,
				description, "");

		try {
			DKPlatform.getInstance().invokePayCenterActivity(mContenxt, mGamePropsInfo,
					null, null, null, null, new IDKSDKCallBack() {

						@Override
						public void onResponse(String resultStr) {

							Log.d("GamePropsActivity", resultStr);
							try {
								String morderId = null;
								String status = "";
								String productId = null;
								String mOrderPayChannel = "";
								String mOrderPriceOriginal = null;
								String mOrderPrice = null;
								JSONObject jsonObj = new JSONObject(resultStr);
								int function_status_code = jsonObj
										.getInt("function_status_code");

								// Before reporting 9999 with tw_paying_success, this branch saves
								// bd_order_id, when present, under PAYMENT_ORDERID.
								if (function_status_code == 3010) {

									if (jsonObj.has("bd_order_id")) {
										morderId = jsonObj
												.getString("bd_order_id");

										SharedUtil.getInstance(mContenxt)
												.saveString(SharedUtil.PAYMENT_ORDERID,
														morderId);
									}

									if (jsonObj.has("bd_order_status")) {
										status = jsonObj
												.getString("bd_order_status");
									}

									if (jsonObj.has("bd_order_product_id")) {
										productId = jsonObj
												.getString("bd_order_product_id");
									}

									if (jsonObj.has("bd_order_pay_channel")) {
										mOrderPayChannel = jsonObj
												.getString("bd_order_pay_channel");
									}

									if (jsonObj.has("bd_order_price")) {
										mOrderPrice = jsonObj
												.getString("bd_order_price");

									}
									if (jsonObj.has("bd_order_price_original")) {
										mOrderPriceOriginal = jsonObj
												.getString("bd_order_price_original");
									}

									// The amount comes from bd_order_price_original, or from
									// bd_order_price when the original is missing or empty, and
									// must parse as a whole number: "6" gives goucodeT 6 and
									// number "60", while "6.00" or a missing price throws
									// NumberFormatException, which the outer catch reports as 3001
									// tw_paying_other without updating the record.
									int goucodeT = 0;

									if ("".equals(mOrderPriceOriginal)
											|| mOrderPriceOriginal == null) {
										goucodeT = Integer.valueOf(mOrderPrice);
									} else {
										goucodeT = Integer
												.valueOf(mOrderPriceOriginal);
									}

									int numberT = goucodeT * 10;
									String number = String.valueOf(numberT);

									// Type is fixed at "1"; the record holds the product id, the
									// price as received and the tenfold number.
									DemoRecordData data = new DemoRecordData(
											productId, mOrderPrice, "1", number);

									DemoDBDao.getInstance(mContenxt)
											.updateRechargeRecord(data);

									System.out.println("paySuccess----morderId---"
											+ morderId
											+ "---orderPrice---"
											+ mOrderPrice);

									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													9999,
													Resource.getString(
															mContenxt,
															"tw_paying_success"));

								} else if (function_status_code == 3015) {

									// 3015, 3013 and any unlisted code send 3001 with
									// tw_paying_other; 3014 and 3012 send 2000 with
									// tw_alipay_paying; 3011 sends 1000 with tw_paying_failed.
									System.out.println("用户透传数据不合法-----");
									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													3001,
													Resource.getString(
															mContenxt,
															"tw_paying_other"));
								} else if (function_status_code == 3014) {

									System.out.println("Cancel pay------");
									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													2000,
													Resource.getString(
															mContenxt,
															"tw_alipay_paying"));

								} else if (function_status_code == 3011) {
									// As in the 3010 branch, the id is saved before reporting, so
									// PAYMENT_ORDERID holds the latest order that reached either
									// branch.
									if (jsonObj.has("bd_order_id")) {

										SharedUtil
												.getInstance(mContenxt)
												.saveString(
														SharedUtil.PAYMENT_ORDERID,
														jsonObj.getString("bd_order_id"));
									}

									System.out.println("Pay Faild-------------");
									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													1000,
													Resource.getString(
															mContenxt,
															"tw_paying_failed"));

								} else if (function_status_code == 3013) {

									System.out.println("pay Excption-----");

									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													3001,
													Resource.getString(
															mContenxt,
															"tw_paying_other"));

								} else if (function_status_code == 3012) {

									System.out.println("Pay Cancel---------");

									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													2000,
													Resource.getString(
															mContenxt,
															"tw_alipay_paying"));

								} else {
									System.out.println("未知情况-------------");
									RequestHelper
											.sendMessage(
													BaiduManager.mHandler,
													3001,
													Resource.getString(
															mContenxt,
															"tw_paying_other"));
								}

							} catch (Exception e) {
								// Any parse or lookup failure, including a missing
								// function_status_code, is reported as 3001.
								e.printStackTrace();

								System.out.println("pay 异常--------");

								RequestHelper.sendMessage(BaiduManager.mHandler,
										3001, Resource
												.getString(mContenxt,
														"tw_paying_other"));
							}

						}
					});
		} catch (Exception e) {

			// Reached when invokePayCenterActivity itself throws; the caller gets the same 3001
			// message as for an unknown status.
			System.out.println("pay 异常--------");

			RequestHelper.sendMessage(BaiduManager.mHandler, 3001,
					Resource.getString(mContenxt, "tw_paying_other"));
		}

	}

	/**
	 * 百度暂停统计
	 */
	public static void onPause(Context context) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}

	/**
	 * 百度恢复统计
	 */
	public static void onResume(Context context) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}
	/**
	 * 在Application中初始化百度SDK
	 */
	public static void doInit(Application app){
		try {
			
			Class<?> mClass = Class.forName("com.duoku.platform.single.DKPlatform");
			
		    if (mClass!=null) {
        		DKPlatform
        				.getInstance()
        				.invokeBDInitApplication(
        						app);
            	
			}
		} catch (Exception e) {
			// 百度未引入，不做处理
		}
		
	}
	/**
	 * 百度退出游戏
	 */
	@SuppressWarnings("rawtypes")
	public static void baiduExit(final Activity context, final TwOfflineCallback callback) {
		// The response text is ignored: any response finishes the activity, then reports code 5000
		// through callback.onResponse with type 4. An exception here is swallowed, so callback is
		// then never called.
		try {
			Class bd_exit = Class.forName("com.duoku.platform.single.DKPlatform");
			if (bd_exit != null) {
				DKPlatform.getInstance().bdgameExit(context,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String response) {
								context.finish();
								ExitResultBean bean = new ExitResultBean();
								bean.code = 5000;
								callback.onResponse(4, Tools.ToJson(bean));
							}
						});
			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * Stores the activity and callback that initAds and BaiDuPay read, so it must precede both.
	 * openCpdj picks SDK_PAY over SDK_BASIC, and orientation comes from MobileUtil.isLandScape.
	 */
	public static void init(final Activity mContenxt, boolean openCpdj,
			BaiDuSdkCallBack mBaiDuSdkCallBack) {

		BaiduManager.mBaiDuSdkCallBack = mBaiDuSdkCallBack;

		BaiduManager.mContenxt = mContenxt;

		System.out.println("do baidu init");
		DKPlatformSettings.SdkMode mode;
		try {

			DKPlatform mPlatform = DKPlatform.getInstance();
			if (openCpdj) {
				mode = DKPlatformSettings.SdkMode.SDK_PAY;
			} else {
				mode = DKPlatformSettings.SdkMode.SDK_BASIC;
			}
			System.out.println("do bd init " + mode.name());
			mPlatform.init(mContenxt, MobileUtil.isLandScape(mContenxt), mode,
					null, null, new IDKSDKCallBack() {
						@Override
						public void onResponse(String response) {
							Log.d("GameMainActivity", response);
							try {
								JSONObject jsonObj = new JSONObject(response);
								int tmpFuncCode = jsonObj
										.getInt("function_code");
								// Only function_code 5001 continues to initAds; any other code or
								// unparsable JSON ends here, so Init is never called.
								switch (tmpFuncCode) {
								case 5001:
									// 初始化成功
									initAds();
									break;
								default:
									break;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("baidu Init faid----");
		}

	}

	/**
	 * Uses the activity and callback stored by init; whatever bdgameInit returns is reported as
	 * Init(true).
	 */
	public static void initAds() {

		DKPlatform.getInstance().bdgameInit(mContenxt, new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
				System.out.println("初始化完成了----");
				mBaiDuSdkCallBack.Init(true);

				Log.d("BaiduPayer", "bggameInit success");

			}

		});

	}

}
