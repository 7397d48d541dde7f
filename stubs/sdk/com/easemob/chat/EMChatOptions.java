// Stand-in for the Easemob chat SDK's EMChatOptions (the SDK is served by no registry).
package com.easemob.chat;

/**
 * Chat options: only whether new messages are notified.
 */
public class EMChatOptions {
    private boolean mNotificationEnable = true;

    public boolean getNotificationEnable() {
        return mNotificationEnable;
    }

    public void setNotificationEnable(boolean enable) {
        mNotificationEnable = enable;
    }
}
