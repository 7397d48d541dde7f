/*
 * Sets a view's layout height and formats floats for display with at most two decimals.
 */
package com.oblelix.android.app.affairs.view.util;

import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;

public class ViewUtils {
    
    /**
     * The view must already have layout params, because getLayoutParams returns null until they
     * are set.
     */
    public static void resetViewHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat(".00");
    private static final DecimalFormat DECIMAL_FORMAT_LEADING_ZERO = new DecimalFormat("0.00");

    /**
     * Zero and whole values print without decimals, as 3. Values below 1 keep a leading zero, as
     * 0.50. Others use two decimals, as 2.50.
     */
    public static String formatFloat(float value) {
        if (value == 0) return "0";
        if (value == (int)value) return String.valueOf((int)value);
        if (value < 1) return DECIMAL_FORMAT_LEADING_ZERO.format(value);
        return DECIMAL_FORMAT.format(value);
    }
}
