/*
 * Callback base whose Init does nothing unless a subclass overrides it.
 */
package com.qualatec.securitypay.bdpx;

public abstract class BaiDuSdkCallBack {

	public void Init(Boolean payMode) {

	};

}
