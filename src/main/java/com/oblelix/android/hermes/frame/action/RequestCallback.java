package com.oblelix.android.hermes.frame.action;

/**
 * Result of a posted Action, delivered on the main thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFail(ErrorType errorType);

    /**
     * Why an action failed; getMessage is never null.
     */
    class ErrorType {

        /**
         * Package-private so that SimpleOperation throws with the same default text.
         */
        static final String DEFAULT_MESSAGE = "请求失败，请稍后再试";

        private final String message;

        public ErrorType(String message) {
            // A null message, as for any failure other than a HermesException, falls back to the
            // default text.
            this.message = message != null ? message : DEFAULT_MESSAGE;
        }

        public String getMessage() {
            return message;
        }
    }
}
