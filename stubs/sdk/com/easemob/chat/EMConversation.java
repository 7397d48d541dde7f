// Stand-in for the Easemob chat SDK's EMConversation (the SDK is served by no registry).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages between the logged-in account and one peer, oldest first.
 */
public class EMConversation {
    private final String mUserName;
    private final List<EMMessage> mMessages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        mUserName = userName;
    }

    /** The peer's account. */
    public String getUserName() {
        return mUserName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return mMessages;
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : mMessages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Adds the message unless one with its id is already here. */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.msgId) == null) {
            mMessages.add(message);
        }
    }

    public synchronized int getMsgCount() {
        return mMessages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    /** Marks every message read. */
    public synchronized void resetUnreadMsgCount() {
        for (EMMessage message : mMessages) {
            message.unread = false;
        }
    }

    synchronized void clear() {
        mMessages.clear();
    }
}
