// Stand-in for Umeng analytics' MobclickAgent and its online config (the SDK is served by no registry).
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics calls do nothing; the online config holds no parameters.
 */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * The online parameter of that key: always "" (none is set).
     */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
