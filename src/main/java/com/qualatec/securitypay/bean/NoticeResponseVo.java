/*
 * Holds a response code and its list of Notice entries, each a read-only id and text pair.
 */
package com.qualatec.securitypay.bean;

import java.util.ArrayList;
import java.util.List;

public class NoticeResponseVo {
	private String code;
	/**
	 * New instances start with an empty list, and the getter returns that same list.
	 */
	private List<Notice> notices = new ArrayList<>();

	public String getCode() {
		return code;
	}

	public List<Notice> getNotices() {
		return notices;
	}

	public static class Notice {
		private String noticeId;
		private String noticeInfo;

		public String getNoticeId() {
			return noticeId;
		}

		public String getNoticeInfo() {
			return noticeInfo;
		}
	}
}
