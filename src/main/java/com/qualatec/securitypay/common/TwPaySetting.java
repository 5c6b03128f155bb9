/*
 * Static SDK settings plus a Head built lazily from appId, channelId and sdkVersion. The first
 * getHead call snapshots those fields, so they must be set first; later changes reach the Head
 * only after setHead is called again.
 */
package com.qualatec.securitypay.common;

import com.qualatec.sdk.vo.Head;

/**
 * 信息设置
 */
public class TwPaySetting {
    public static String sdkVersion;

    public static long appId = 0;

    public static long channelId = 0;

    public static String appKey;
    
    public static boolean isLandScape;

    private static Head head = null;

    /**
     * 创建Head头,每次调用的实际信息
     * 
     * @return Head
     */
    public static Head getHead() {
        if (head == null) {
            setHead();
        }
        return head;
    }

    /**
     * 设置Head头信息
     */
    public static void setHead() {
        head = new Head();
        head.setAppId(appId);
        head.setChannelId(channelId);
        head.setSdkVersion(sdkVersion);
    }
}
