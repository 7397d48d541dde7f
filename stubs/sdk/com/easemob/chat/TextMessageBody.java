// Stand-in for the Easemob chat SDK's TextMessageBody (the SDK is served by no registry).
package com.easemob.chat;

/**
 * Text content of a message.
 */
public class TextMessageBody extends MessageBody {
    private final String mMessage;

    public TextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
