// Stand-in for Tencent QQ's tauth.UiError (the SDK is served by no registry).
package com.tencent.tauth;

/**
 * Failure of a QQ call.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
