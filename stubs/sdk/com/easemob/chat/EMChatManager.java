// Stand-in for the Easemob chat SDK's EMChatManager (the SDK is served by no registry).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * In-process chat service without network. Accounts, their conversations and messages live in a
 * static store shared by all accounts: a message sent by A to B is put in B's conversation with A
 * (unread) and reaches B as an ordered new-message broadcast (extras "from", "msgid") at once if
 * B is logged in, else when B next logs in. Calls answer their callbacks on the calling thread.
 */
public class EMChatManager {
    private static final EMChatManager sInstance = new EMChatManager();

    /** Account name to password, set at the account's first login. */
    private static final Map<String, String> sAccounts = new HashMap<String, String>();
    /** Account name to its conversations, keyed by peer. */
    private static final Map<String, Hashtable<String, EMConversation>> sStore =
            new HashMap<String, Hashtable<String, EMConversation>>();
    /** Account name to the received messages not yet broadcast. */
    private static final Map<String, List<EMMessage>> sPending = new HashMap<String, List<EMMessage>>();

    private final List<EMConnectionListener> mConnectionListeners = new ArrayList<EMConnectionListener>();
    private EMChatOptions mChatOptions = new EMChatOptions();
    private String mCurrentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return sInstance;
    }

    public void activityResumed() {
    }

    public String getNewMessageBroadcastAction() {
        return actionPrefix() + "easemob.newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return actionPrefix() + "easemob.ackmsg";
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    /**
     * Logs the account in (creating it at its first login), tells the connection listeners, then
     * broadcasts the messages that reached it while it was logged out.
     */
    public void login(String username, String password, EMCallBack callBack) {
        List<EMMessage> pending;
        List<EMConnectionListener> listeners;
        synchronized (this) {
            if (username == null || username.length() == 0 || password == null || password.length() == 0) {
                if (callBack != null) {
                    callBack.onError(-1, "用户名或密码为空");
                }
                return;
            }
            String known = sAccounts.get(username);
            if (known != null && !known.equals(password)) {
                if (callBack != null) {
                    callBack.onError(-1, "用户名或密码错误");
                }
                return;
            }
            // Unknown accounts are created at their first login. The real service rejects accounts
            // not registered beforehand, e.g. through createAccountOnServer.
            sAccounts.put(username, password);
            mCurrentUser = username;
            pending = sPending.remove(username);
            listeners = new ArrayList<EMConnectionListener>(mConnectionListeners);
        }
        // Called before login returns. The SDK answers login callbacks later on its own thread,
        // not the caller's.
        if (callBack != null) {
            callBack.onSuccess();
        }
        for (EMConnectionListener listener : listeners) {
            listener.onConnected();
        }
        if (pending != null) {
            for (EMMessage message : pending) {
                broadcast(getNewMessageBroadcastAction(), message.from, message.msgId);
            }
        }
    }

    /**
     * The service drops the connection: error -1014 when the account logged in on another device,
     * -1023 when it was removed. The account is logged out and the connection listeners hear the
     * error on the calling thread.
     */
    public void disconnect(int error) {
        List<EMConnectionListener> listeners;
        synchronized (this) {
            mCurrentUser = null;
            listeners = new ArrayList<EMConnectionListener>(mConnectionListeners);
        }
        for (EMConnectionListener listener : listeners) {
            listener.onDisconnected(error);
        }
    }

    public void logout() {
        synchronized (this) {
            mCurrentUser = null;
        }
    }

    /** Logs out; the callback may be null. */
    public void logout(EMCallBack callBack) {
        logout();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in account, or null. */
    public synchronized String getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Stores the message in the sender's and the receiver's conversations and delivers it.
     */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        boolean delivered;
        synchronized (this) {
            if (mCurrentUser == null || message.to == null) {
                if (callBack != null) {
                    callBack.onError(-1, "未登录或没有接收人");
                }
                return;
            }
            message.from = mCurrentUser;
            conversation(mCurrentUser, message.to).addMessage(message);
            EMMessage received = message.copyForReceiver();
            conversation(message.to, mCurrentUser).addMessage(received);
            delivered = message.to.equals(mCurrentUser);
            if (!delivered) {
                List<EMMessage> pending = sPending.get(message.to);
                if (pending == null) {
                    pending = new ArrayList<EMMessage>();
                    sPending.put(message.to, pending);
                }
                pending.add(received);
            }
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
        if (delivered) {
            broadcast(getNewMessageBroadcastAction(), message.from, message.msgId);
        }
    }

    /**
     * The logged-in account has read message msgId from account "to": the sender's copy is marked
     * acked (and an ack broadcast goes out if the sender is logged in).
     */
    public void ackMessageRead(String to, String msgId) {
        String me;
        synchronized (this) {
            me = mCurrentUser;
            if (me == null) {
                return;
            }
            EMMessage sent = conversation(to, me).getMessage(msgId);
            if (sent != null) {
                sent.isAcked = true;
            }
        }
        if (to.equals(me)) {
            broadcast(getAckMessageBroadcastAction(), me, msgId);
        }
    }

    /** The logged-in account's conversation with the user, created when missing. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(owner(), username);
    }

    /** A message of the logged-in account's conversations, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** The logged-in account's conversations, keyed by peer. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> all = sStore.get(owner());
        if (all == null) {
            all = new Hashtable<String, EMConversation>();
            sStore.put(owner(), all);
        }
        return all;
    }

    /**
     * isGroup is ignored here. The SDK uses it to choose between a group and a single
     * conversation.
     */
    public synchronized boolean deleteConversation(String username, boolean isGroup) {
        return getAllConversations().remove(username) != null;
    }

    public synchronized boolean clearConversation(String username) {
        EMConversation conversation = getAllConversations().get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    public synchronized void deleteAllConversation() {
        getAllConversations().clear();
    }

    /** Unread messages over all conversations of the logged-in account. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized EMChatOptions getChatOptions() {
        return mChatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        mChatOptions = options;
    }

    /** Conversations are kept under "" while no account is logged in. */
    private String owner() {
        return mCurrentUser == null ? "" : mCurrentUser;
    }

    private EMConversation conversation(String owner, String peer) {
        Hashtable<String, EMConversation> all = sStore.get(owner);
        if (all == null) {
            all = new Hashtable<String, EMConversation>();
            sStore.put(owner, all);
        }
        EMConversation conversation = all.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            all.put(peer, conversation);
        }
        return conversation;
    }

    private static String actionPrefix() {
        Context context = EMChat.getInstance().mContext;
        return context == null ? "" : context.getPackageName() + ".";
    }

    private static void broadcast(String action, String from, String msgId) {
        Context context = EMChat.getInstance().mContext;
        if (context != null) {
            Intent intent = new Intent(action);
            intent.putExtra("from", from);
            intent.putExtra("msgid", msgId);
            context.sendOrderedBroadcast(intent, null);
        }
    }
}
