package com.qualatec.securitypay.callback;

/** Answer of a pay-result query. */
public interface IPayResultCallback {
}
