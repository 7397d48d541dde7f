/*
 * Converts dp to pixels by screen density, rounding half up: 3dp at density 1.5 is 4.5, plus 0.5
 * truncates to 5px.
 */
package com.oblelix.android.commons.view.util;

import android.content.Context;

/**
 * Unit conversions for views.
 */
public final class BasicUiUtils {

    private BasicUiUtils() {
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
