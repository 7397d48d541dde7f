package com.oblelix.android.hermes.frame.action;

import com.oblelix.android.hermes.frame.exception.HermesException;

/**
 * Turns a library exception into a HermesException with a user-facing message by throwing it;
 * returns false when it does not know the exception.
 */
public interface ExceptionConverter {

    /**
     * SimpleOperation ignores the result: returning true or false without throwing ends in the
     * default message.
     */
    boolean convert(Exception exception) throws HermesException;
}
