// Stand-in for the Sina Weibo SDK's openapi.UsersAPI (the SDK is served by no registry).
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Weibo users API; the app only constructs it.
 */
public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }
}
