/*
 * Holds a list of NoticeBean entries and two string fields, displaytime and recordnum, on top of
 * whatever BaseJson carries; each field is only read and written through its getter and setter,
 * with no checks.
 */
package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.NoticeBean;

import java.util.List;

public class NoticeJson extends BaseJson {
    private List<NoticeBean> datalist;
    private String displaytime;
    private String recordnum;

    public List<NoticeBean> getDatalist() {
        return this.datalist;
    }

    public String getDisplaytime() {
        return this.displaytime;
    }

    public String getRecordnum() {
        return this.recordnum;
    }

    public void setDatalist(List<NoticeBean> datalist) {
        this.datalist = datalist;
    }

    public void setDisplaytime(String displaytime) {
        this.displaytime = displaytime;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }
}
