// Stand-in for the Sina Weibo SDK's auth.WeiboAuthListener (the SDK is served by no registry).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of a Weibo authorisation; onComplete gets the token values.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
