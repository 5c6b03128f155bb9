/*
 * Runs a two-step server exchange that ends by opening HeePayActivity, and later turns a payment
 * result Intent into a message on a caller's Handler. doHeePay posts order JSON through an
 * HttpAsyncTask. If the Des-decrypted reply has resultCode "0000", it sends a second, MD5-signed
 * pay request, and that reply's token and agent ids are put into the Intent that starts the
 * activity. The context and handler that doHeePay stores on the shared singleton are the ones
 * setPayResultInfo reports to, so doHeePay has to run first. Failures at every stage reach the
 * handler as code 1000.
 */
package com.qualatec.securitypay.wx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.sdk.orm.model.PayRequestInfo;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HeePayManager {
	/**
	 * Built on the first getInstance call and shared by every later caller.
	 */
	private static HeePayManager instance;
	/**
	 * Set by doHeePay and read by setPayResultInfo and by doHeePay's outer JSONException handler,
	 * so they always hold the most recent call's values.
	 */
	private Context context;
	private Handler callback;

	/**
	 * The outer check skips locking once the instance exists. The inner check stops two threads
	 * that both saw null from each building one.
	 */
	public static HeePayManager getInstance() {
		if (instance == null) {
			synchronized (HeePayManager.class) {
				if (instance == null) {
					instance = new HeePayManager();
				}
			}
		}
		return instance;
	}

	/*
	 * 先向服务器提交订单信息（verifyCode 字段为本机IP地址），成功后再提交支付请求，
	 * 取得 token_id 和 agent_id 后打开支付页面。返回数据均为 Des 加密。
	 */
	public void doHeePay(String appId, String goodId, String channelId, String goodChinaName, String appGoodVersion, String sdkVersion, String orderNumber, Context mContext, Handler mCallback, String mPrice) {
		// 判断网络是否可用
		if (!DeviceUtil.haveInternet(mContext)) {
			// Returns before the fields are assigned, so after an offline call setPayResultInfo
			// still uses the previous call's context and handler.
			RequestHelper.sendMessage(mCallback, 1000, Resource.getString(mContext, "tw_err_network"));
			Toast.makeText(mContext, Resource.getString(mContext, "tw_err_network"), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Stored before any request starts, so the catch block below and setPayResultInfo can
			// reach them.
			context = mContext;
			callback = mCallback;
			String verifyCode = DeviceUtil.getLocalIpAddress();// 获取IP地址

			System.out.println("getLocalIpAddress is " + verifyCode);
			// 去掉订单号中的-
			String orderSerial = orderNumber.replaceAll("-", "");
			
			// channelId is sent under both channelId and sdkId, and verifyCode carries the local
			// IP. orderSerial has the dashes removed, so "ab-12-cd" is sent as "ab12cd".
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("appId", appId);
			jsonObject.put("goodId", goodId);
			jsonObject.put("orderCode", orderSerial);
			jsonObject.put("channelId", channelId);
			jsonObject.put("sdkId", channelId);
			jsonObject.put("appGoodVersion", appGoodVersion);
			jsonObject.put("sdkVersion", sdkVersion);
			jsonObject.put("verifyCode", verifyCode);
			

			// First request. A null result means the request returned nothing and is reported as a
			// network error.
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {

				@SuppressLint("NewApi")
				@Override
				public void responseData(String result) {
					if (result != null) {
						System.out.println(result);
						try {
							// 解密返回数据
							String result1 = Des.decrypt(result);
							System.out.println("result1 is " + result1);
							JSONObject jsonObject = new JSONObject(result1);
							// Only resultCode "0000" moves on to the pay request. Any other code
							// sends the server's "result" text as code 1000.
							if (jsonObject.getString("resultCode").equals("0000")) {

								// 组装支付请求信息
								PayRequestInfo payinfo = new PayRequestInfo();
								// A non-numeric appId or channelId here, or an invalid mPrice for
								// BigDecimal, throws. The Exception handler below catches it and
								// reports the JSON error message.
								payinfo.setAppId(Integer.parseInt(appId));
								payinfo.setChannelId(Integer.parseInt(channelId));
								payinfo.setPayWayId(Tools.getSettingFromAssets(mContext).getPayWayId());
								payinfo.setAmount(new BigDecimal(mPrice)); // 订单金额 
								payinfo.setChannelOrderCode(orderSerial);
								payinfo.setImei(Tools.getMoblieImei(mContext));
								payinfo.setSdkVersion(Tools.getSettingFromAssets(mContext).getSdkVersion());
								// The "result" field is itself a JSON string. Its goodName goes
								// into the encrypted memo and later into the Intent.
								String resultContent = jsonObject.getString("result");
								JSONObject json = new JSONObject(resultContent);
								String goodName = json.getString("goodName");
								payinfo.setMemo(Des.encryption(new JSONObject()
										.put("", verifyCode)
										.put("goodName", goodName)
										.toString()));

								System.out.println(
										"payinfo.getMemo() is " + payinfo.getMemo());
								System.out.println("payinfo is " + payinfo.toJson());

								// Computed after every setter, so the signed JSON matches the
								// payinfo that is encoded into payRequest.
								String sign = MD5.getMD5(payinfo.toJson() + TwPaySetting.appKey);

								// 初始化数据
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("head",TwPaySetting.getHead().encode());
								System.out.println("head is " + TwPaySetting.getHead().encode());
								params.put("payRequest",payinfo.encode());
								System.out.println("payRequest is " + payinfo.encode());
								params.put("", sign);
								System.out.println("" + sign);

								// Second request. Its callback only runs after the first reply has
								// succeeded, so it can reuse goodName, verifyCode and the caller's
								// arguments.
								HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {

									@SuppressLint("NewApi")
									@Override
									public void responseData(String result) {
										if (result != null) {
											System.out.println(result);
											try {

												// 解密返回数据
												String result2 = Des.decrypt(result);
												System.out.println("result2 is " + result2);
												JSONObject jsonObject = new JSONObject(result2);

												if (jsonObject.getString("resultCode").equals("0000")) {

													// content is decrypted a second time, on top of the
													// decryption of the whole response. It then holds
													// payRequestData, itself a JSON string, plus
													// serialNumber.
													String resultContent1 = jsonObject.getString("content");
													// 用des的key解密
													resultContent1 = Des.decrypt(resultContent1);
													JSONObject resultContent1json = new JSONObject(resultContent1);
													// 获取payRequestData中的数据
													JSONObject payRequestDataJson = new JSONObject(
															resultContent1json.getString("payRequestData"));
													String tokenId = payRequestDataJson.getString("token_id");
													String agentId = payRequestDataJson.getString("agent_id");
													// The server's serialNumber, not the caller's
													// orderNumber, is the value passed to the activity
													// as orderNumber.
													String serialNumber = resultContent1json.getString("serialNumber");

													System.out.println("agentId is " + agentId);
													System.out.println("tokenId is " + tokenId);

													// Every value the activity gets comes from this
													// method's arguments or from the two replies.
													Intent intent = new Intent(mContext, com.qualatec.securitypay.wx.HeePayActivity.class);
													intent.putExtra("tokenId", tokenId);
													intent.putExtra("agentId", agentId);
													intent.putExtra("orderNumber", serialNumber);
													intent.putExtra("", verifyCode);
													intent.putExtra("goodsName", goodName);
													intent.putExtra("goodsId", goodId);
													intent.putExtra("price", mPrice);

													// 转入支付页面
													mContext.startActivity(intent);
												} else {
													RequestHelper.sendMessage(mCallback, 1000, jsonObject.getString("result"));
												}

											} catch (Exception e) {
												e.printStackTrace();
												RequestHelper.sendMessage(mCallback, 1000, Resource.getString(mContext, "tw_err_json_error"));
											}
										} else {
											RequestHelper.sendMessage(mCallback, 1000, Resource.getString(mContext, "tw_err_network"));
										}
									}
								}, params);

								// Build.VERSION.SDK is parsed as an integer. Below 11, plain
								// execute is used because executeOnExecutor is only available from
								// API 11. The integer argument is passed to the task unchanged.
								if (Integer.parseInt(Build.VERSION.SDK) < 11) {
									task.execute(14);
								} else {
									task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 14);
								}
							} else {
								RequestHelper.sendMessage(mCallback, 1000, jsonObject.getString("result"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							RequestHelper.sendMessage(mCallback, 1000, Resource.getString(mContext, "tw_err_json_error"));
						}
					} else {
						RequestHelper.sendMessage(mCallback, 1000, Resource.getString(mContext, "tw_err_network"));
					}
				}
			}, jsonObject.toString());
			// Same version split as the second request, passing 9 to the first task.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(9);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 9);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a JSONException from building the first request body lands here. Errors inside
			// the callbacks are caught there.
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_network"));
		}
	}


	/**
	 * 返回用户对于支付的选择结果
	 * 
	 * @param data
	 */
	public void setPayResultInfo(Intent data) {
		// 获取交易返回状态码
		int status = data.getExtras().getInt("status");
		// The status is read and logged but has no effect on which message is sent.
		System.out.println("status code is " + status);

		// 获取响应码, "01"：为支付成功; "-1"：为支付取消；其他值：为支付失败
		String respCode = data.getExtras().getString("respCode");
		System.out.println("" + respCode);

		// respCode must be present, because a missing extra makes equals throw. "01" maps to 9999
		// (success), "-1" to 2000 (canceled), and any other value to 1000.
		if (respCode.equals("01")) {
			// 01：为支付成功。返回游戏成功信息回调
			RequestHelper.sendMessage(callback, 9999, Resource.getString(context, "tw_paying_success"));
		} else if (respCode.equals("-1")) {
			// 如果用户点击取消就是获取用户取消信息
			RequestHelper.sendMessage(callback, 2000, Resource.getString(context, "tw_paying_canceled"));
		} else {
			// 其他值：为支付失败
			// 读取错误代码（未使用）
			data.getExtras().getString("error_code");
			// 获取错误信息
			String resultMessage = data.getExtras().getString("result_message");
			System.out.println("" + resultMessage);
			System.out.println("token_id:" + data.getExtras().getString("token_id"));
			System.out.println("" + data.getExtras().getString(""));
			// 订单金额
			System.out.println("total_amt:" + data.getExtras().getString("total_amt"));
			// 交易类型
			System.out.println("pay_type:" + data.getExtras().getInt("pay_type"));

			// The failure message sent is the Intent's result_message extra as it stands, rather
			// than a resource string.
			RequestHelper.sendMessage(callback, 1000, resultMessage);
		}
	}

}
