package com.oblelix.android.hermes.frame.action;

import com.oblelix.android.hermes.frame.exception.HermesException;

/**
 * Runs an Action and reduces every failure to a HermesException: its own HermesException as it is,
 * what the ExceptionConverter throws, or a generic message for anything else.
 */
public class SimpleOperation {

    /**
     * Set from a static initialiser that may run on a request thread, hence volatile.
     */
    private static volatile ExceptionConverter sConverter;

    /**
     * Applies to every later execute; null turns conversion off.
     */
    public static void setConverter(ExceptionConverter converter) {
        sConverter = converter;
    }

    public static <T> T execute(Action<T> action) throws HermesException {
        try {
            return action.execute();
        } catch (HermesException e) {
            throw e;
        } catch (Exception e) {
            // Read once into a local, so a concurrent setConverter cannot null it between the
            // check and the call.
            ExceptionConverter converter = sConverter;
            if (converter != null) {
                converter.convert(e);
            }
            // Reached when there is no converter or it does not throw; the original exception is
            // kept as the cause.
            throw new HermesException(RequestCallback.ErrorType.DEFAULT_MESSAGE, e);
        }
    }
}
