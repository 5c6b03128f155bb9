package com.qualatec.game.ad.service;

import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.MobileUtil;

public class ServiceUtils {

	/** The bean that the JSON holds; an empty bean (no result code) when the text is not such JSON. */
	public static <T> T JsonToBean(String json, Class<T> type) {
		T bean = null;
		try {
			bean = new Gson().fromJson(json, type);
		} catch (Exception e) {
		}
		try {
			return bean != null ? bean : type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Fills in who asks: this terminal, this device, this game and channel. */
	public static Object comJson(Context context, BaseReqBean bean) {
		AdSdkManager manager = AdSdkManager.getInstance(context);
		String[] device = DeviceUtil.getDeviceInfo(context);
		bean.setTid(manager.getTid());
		bean.setDevid(device != null ? device[0] : null);
		bean.setAppid(manager.getAppId());
		bean.setCid(manager.getChannelId());
		bean.setAdpid(manager.getChannelId());
		bean.setSdkverno(AdSdkManager.SDK_VERSION);
		bean.setAppverno(String.valueOf(MobileUtil.getAppVersion(context)));
		bean.setMobileoper(DeviceUtil.getOperatorCode(context));
		bean.setTtype("1");
		return bean;
	}

	/** The ad server answers "0000" when it did what was asked. */
	public static boolean handleSuccess(Context context, BaseJson json) {
		return json != null && "0000".equals(json.getResultcode());
	}
}
