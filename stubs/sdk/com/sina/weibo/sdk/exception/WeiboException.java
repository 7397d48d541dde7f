// Stand-in for the Sina Weibo SDK's exception.WeiboException (the SDK is served by no registry).
package com.sina.weibo.sdk.exception;

/**
 * Failure of a Weibo call.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
