// Stand-in for the Sina Weibo SDK's auth.Oauth2AccessToken (the SDK is served by no registry).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A Weibo access token: uid, token and expiry read from the authorisation values.
 */
public class Oauth2AccessToken {
    private String mUid;
    private String mToken;
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.mUid = values.getString("uid");
            token.mToken = values.getString("access_token");
            String expiresIn = values.getString("expires_in");
            token.mExpiresTime = TextUtils.isEmpty(expiresIn) ? 0
                    : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
    }

    public String getUid() {
        return mUid;
    }
}
