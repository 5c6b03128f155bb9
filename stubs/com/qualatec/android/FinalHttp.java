// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android;

import java.io.File;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;

public class FinalHttp {
	public HttpHandler<File> download(String url, String target, boolean resume, AjaxCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, resume, callback);
		handler.execute();
		return handler;
	}
}
