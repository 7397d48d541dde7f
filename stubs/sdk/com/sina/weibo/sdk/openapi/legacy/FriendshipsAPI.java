// Stand-in for the Sina Weibo SDK's openapi.legacy.FriendshipsAPI (the SDK is served by no registry).
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo friendships API: the friends list holds one local account, answered on the main thread.
 */
public class FriendshipsAPI {
    public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void friends(long uid, int count, int cursor, boolean trimStatus, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete("{\"users\":[{\"id\":2,\"screen_name\":\"微博好友\",\"avatar_hd\":\"\"}],"
                        + "\"next_cursor\":0,\"total_number\":1}");
            }
        });
    }
}
