/*
 * Receives the SDK's init reply, prints it and parses it into an InitResultBean. Only code 4000
 * continues the startup chain by calling the platform's login; other codes stop there silently.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

class InitCallback implements TwOfflineCallback {
	final InitTask owner;
	InitCallback(InitTask initTask) {
		owner = initTask;
	}

	@Override
	public void onResponse(int code, String result) {
		System.out.println("onResponse result is " + result);
		InitResultBean resultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
		switch(resultBean.code) {
			case 4000:
				owner.owner.login();
				break;
		}
	}
}
