// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class SimpleDisplayer implements Displayer {
	@Override
	public void loadCompletedisplay(View view, Bitmap bitmap) {
		show(view, bitmap);
	}

	@Override
	public void loadFailDisplay(View view, Bitmap bitmap) {
		show(view, bitmap);
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
