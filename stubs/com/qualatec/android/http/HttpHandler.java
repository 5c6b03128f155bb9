// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;

/** Downloads a URL to a file in the background, reporting to its AjaxCallBack; stop() ends it early. */
public class HttpHandler<T> extends AsyncTask<Object, Long, Object> {

	private final AjaxCallBack<File> callback;
	private final String url;
	private final String target;
	private final boolean resume;
	private volatile boolean stop;

	public HttpHandler(String url, String target, boolean resume, AjaxCallBack<File> callback) {
		this.url = url;
		this.target = target;
		this.resume = resume;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected Object doInBackground(Object... params) {
		File file = new File(target);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long done = resume && file.exists() ? file.length() : 0;
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			long total = conn.getContentLength() < 0 ? -1 : conn.getContentLength() + done;
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, done > 0);
			byte[] buffer = new byte[8192];
			int n;
			while (!stop && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				publishProgress(total, done);
			}
			out.close();
			in.close();
			return stop ? new IOException("stopped") : file;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		callback.onLoading(values[0], values[1]);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof File) {
			callback.onSuccess((File) result);
		} else {
			callback.onFailure((Throwable) result, 0, ((Throwable) result).getMessage());
		}
	}

	public void stop() {
		stop = true;
	}

	public boolean isStop() {
		return stop;
	}
}
