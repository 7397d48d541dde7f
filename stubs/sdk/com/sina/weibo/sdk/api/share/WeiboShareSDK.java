// Stand-in for the Sina Weibo SDK's api.share.WeiboShareSDK (the SDK is served by no registry).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

/**
 * Creates the share API; every share completes at once.
 */
public class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return true;
            }
        };
    }
}
