// Stand-in for the Sina Weibo SDK's api.BaseMediaObject (the SDK is served by no registry).
package com.sina.weibo.sdk.api;

/**
 * Content of a Weibo share message.
 */
public abstract class BaseMediaObject {
}
