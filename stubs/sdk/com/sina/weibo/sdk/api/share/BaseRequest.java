// Stand-in for the Sina Weibo SDK's api.share.BaseRequest (the SDK is served by no registry).
package com.sina.weibo.sdk.api.share;

/**
 * A request to the Weibo client, named by its transaction.
 */
public abstract class BaseRequest {
    public String transaction;
}
