// Stand-in for the Easemob chat SDK's EMChat (the SDK is served by no registry).
package com.easemob.chat;

import android.content.Context;

/**
 * Entry of the in-process chat service: keeps the application context the broadcasts go through.
 */
public class EMChat {
    private static final EMChat sInstance = new EMChat();

    Context mContext;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Does nothing, so broadcasts go out at once. The SDK holds them back until this is called.
     */
    public void setAppInited() {
    }
}
