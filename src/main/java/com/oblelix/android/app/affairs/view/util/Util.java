/*
 * Converts density-independent pixels to pixels for the given resources' display.
 */
package com.oblelix.android.app.affairs.view.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Util {

	public static int dpToPx(Resources resources, int dp) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The cast truncates, so 3 dp at density 1.5 gives 4.5 and becomes 4.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

}
