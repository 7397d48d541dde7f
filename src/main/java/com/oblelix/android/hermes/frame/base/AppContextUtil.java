package com.oblelix.android.hermes.frame.base;

import android.content.Context;

/**
 * Holds the application context, set by HermesApp.onCreate, for code that has no context of its own.
 */
public final class AppContextUtil {

    private static Context sContext;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than an activity in the static field. If that is
        // null, the given context is kept instead.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        // Null until HermesApp.onCreate has run.
        return sContext;
    }
}
