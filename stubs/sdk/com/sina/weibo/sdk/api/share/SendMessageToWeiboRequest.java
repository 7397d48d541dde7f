// Stand-in for the Sina Weibo SDK's api.share.SendMessageToWeiboRequest (the SDK is served by no registry).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Request to share a message on Weibo.
 */
public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
