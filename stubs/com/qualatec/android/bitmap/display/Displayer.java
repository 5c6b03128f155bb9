// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

/** Puts a loaded bitmap, or the failure image, on a view. */
public interface Displayer {
	void loadCompletedisplay(View view, Bitmap bitmap);

	void loadFailDisplay(View view, Bitmap bitmap);
}
