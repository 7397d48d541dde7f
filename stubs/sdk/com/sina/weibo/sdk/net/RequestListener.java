// Stand-in for the Sina Weibo SDK's net.RequestListener (the SDK is served by no registry).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of a Weibo open API call: the response JSON, or the failure.
 */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
