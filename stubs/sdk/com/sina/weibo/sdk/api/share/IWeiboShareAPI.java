// Stand-in for the Sina Weibo SDK's api.share.IWeiboShareAPI (the SDK is served by no registry).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Share to Weibo.
 */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, BaseRequest request);
}
