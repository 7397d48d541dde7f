// Stand-in for the Sina Weibo SDK's auth.AuthInfo (the SDK is served by no registry).
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * App key, redirect URL and scope of an authorisation request (kept, not used).
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
