/*
 * Vibrates for the given number of milliseconds through the system vibrator service, doing nothing
 * when that service is unavailable.
 */
package com.oblelix.android.commons.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device (needs android.permission.VIBRATE).
 */
public final class VibratorUtil {

    private VibratorUtil() {
    }

    public static void Vibrate(Context ctx, long milliseconds) {
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
