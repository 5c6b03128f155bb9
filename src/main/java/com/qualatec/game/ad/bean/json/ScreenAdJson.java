/*
 * Carries a list of ScreenBean items plus the string fields displaytime and recordnum beyond what
 * BaseJson holds; the setters store the passed values as given, so a list set here is the caller's
 * own list object.
 */
package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.ScreenBean;

import java.util.List;

public class ScreenAdJson extends BaseJson {
    private List<ScreenBean> datalist;
    private String displaytime;
    private String recordnum;

    public List<ScreenBean> getDatalist() {
        return this.datalist;
    }

    public String getDisplaytime() {
        return this.displaytime;
    }

    public String getRecordnum() {
        return this.recordnum;
    }

    public void setDatalist(List<ScreenBean> datalist) {
        this.datalist = datalist;
    }

    public void setDisplaytime(String displaytime) {
        this.displaytime = displaytime;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }
}
