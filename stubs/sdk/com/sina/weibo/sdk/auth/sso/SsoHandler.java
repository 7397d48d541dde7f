// Stand-in for the Sina Weibo SDK's auth.sso.SsoHandler (the SDK is served by no registry).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Weibo sign-in without a Weibo client: authorisation always succeeds, answering the listener on
 * the main thread with the token values of a local account (uid 1).
 */
public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeClientSso(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("uid", "1");
                values.putString("access_token", "local-access-token");
                values.putString("expires_in", "86400");
                listener.onComplete(values);
            }
        });
    }

    /**
     * Nothing to do: the answer does not come back through an activity result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
