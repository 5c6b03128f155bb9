/*
 * Callback that NoticeT implements to store or parse an HTTP reply string.
 */
package com.qualatec.securitypay.common;

public interface TwCallback {
     void responseData(String str);
}
