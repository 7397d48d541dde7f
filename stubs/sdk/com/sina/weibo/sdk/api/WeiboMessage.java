// Stand-in for the Sina Weibo SDK's api.WeiboMessage (the SDK is served by no registry).
package com.sina.weibo.sdk.api;

/**
 * A Weibo share message.
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
