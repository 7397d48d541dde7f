// Stand-in for the Sina Weibo SDK's api.TextObject (the SDK is served by no registry).
package com.sina.weibo.sdk.api;

/**
 * Text content of a Weibo share message.
 */
public class TextObject extends BaseMediaObject {
    public String text;
}
