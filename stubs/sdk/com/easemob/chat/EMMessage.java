// Stand-in for the Easemob chat SDK's EMMessage (the SDK is served by no registry).
package com.easemob.chat;

import java.util.UUID;

/**
 * One chat message: id, sender, receiver, time, body, whether the peer has read it
 * ({@link #isAcked}) and, for a received one, whether it is still unread.
 */
public class EMMessage {
    public enum ChatType {Chat, GroupChat}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE}

    public enum Direct {SEND, RECEIVE}

    /** Set when the receiver has read this sent message. */
    public boolean isAcked;
    public Direct direct;

    String msgId;
    String from;
    String to;
    long msgTime;
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    boolean unread;

    /**
     * A new single-chat message from the logged-in account; set its body and receiver, then send
     * it with {@link EMChatManager#sendMessage}.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        message.type = type;
        message.direct = Direct.SEND;
        return message;
    }

    /** The received copy of a sent message, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.type = type;
        copy.body = body;
        copy.direct = Direct.RECEIVE;
        copy.unread = true;
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** Sets the receiving account. */
    public void setReceipt(String username) {
        to = username;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }
}
