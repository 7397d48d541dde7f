// Stand-in for Tencent QQ's tauth.IUiListener (the SDK is served by no registry).
package com.tencent.tauth;

/**
 * Result of a QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
