package com.oblelix.android.hermes.frame.exception;

/**
 * A failure with a message meant for the user; an Action that throws it has its message passed to
 * RequestCallback.onFail unchanged.
 */
public class HermesException extends Exception {

    /**
     * The message is shown to the user as is.
     */
    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }
}
