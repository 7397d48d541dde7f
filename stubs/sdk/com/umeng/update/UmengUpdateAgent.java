// Stand-in for Umeng update's UmengUpdateAgent (the SDK is served by no registry).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Update check that always finds no update: the set listener hears status 1 on the main thread.
 */
public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener sListener;

    private UmengUpdateAgent() {
    }

    /**
     * Ignored, because no check here ever finds an update that could pop up.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            });
        }
    }

    /**
     * Shows nothing, whereas Umeng's agent opens its update dialog for the response it is given.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
