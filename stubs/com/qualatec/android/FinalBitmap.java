// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.bitmap.display.Displayer;
import com.qualatec.android.bitmap.display.SimpleDisplayer;

/**
 * Shows images from a URL (or a file path, or a drawable id written as a number) on views, keeping the downloaded
 * files in a disk cache directory.
 */
public class FinalBitmap {

	private final Context context;
	private Displayer displayer = new SimpleDisplayer();
	private String diskCachePath;
	private int loadingImage;
	private int loadFailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
		diskCachePath = this.context.getCacheDir().getPath();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configDisplayer(Displayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadFailImage = resId;
		return this;
	}

	/**
	 * Each call decodes the image at full size on its own task, with no memory cache and without
	 * cancelling an earlier load for the same view, unlike afinal, which scales to the configured
	 * size, serves repeats from memory and drops the view's older task.
	 */
	public void display(final View view, final String uri) {
		if (loadingImage != 0 && view instanceof ImageView) {
			((ImageView) view).setImageResource(loadingImage);
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					if (uri.matches("\\d+")) {
						return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri));
					}
					if (!uri.startsWith("http")) {
						return BitmapFactory.decodeFile(uri);
					}
					File cached = new File(diskCachePath, String.valueOf(uri.hashCode()));
					if (!cached.exists()) {
						cached.getParentFile().mkdirs();
						InputStream in = new URL(uri).openStream();
						OutputStream out = new FileOutputStream(cached);
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
					}
					return BitmapFactory.decodeFile(cached.getPath());
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					displayer.loadCompletedisplay(view, bitmap);
				} else if (loadFailImage != 0) {
					displayer.loadFailDisplay(view, BitmapFactory.decodeResource(context.getResources(), loadFailImage));
				}
			}
		}.execute();
	}
}
