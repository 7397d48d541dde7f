// Stand-in for Umeng share's controller.UMSocialService (the SDK is served by no registry).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

/**
 * Share panel of one share descriptor: its text, its image, and opening it.
 */
public interface UMSocialService {
    void setShareContent(String content);

    void setShareMedia(UMImage media);

    void openShare(Activity activity, boolean forceLogin);
}
