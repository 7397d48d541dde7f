/*
 * Converts dp to pixels with the context's resources by delegating to Util.dpToPx.
 */
package com.oblelix.android.app.affairs.view.util;

import android.content.Context;

/**
 * 资源与尺寸换算工具。
 */
public class ResourceUtils {

	public static int dpToPx(Context context, int dp) {
		return Util.dpToPx(context.getResources(), dp);
	}
}
