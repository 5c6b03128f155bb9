package com.qualatec.game.ad.bean;

/** Uploads the access logs that are not yet posted. */
public class AccessLogReqBean extends BaseReqBean {
}
