// Stand-in for Umeng share's controller.UMServiceFactory (the SDK is served by no registry).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

/**
 * Gives the share service; there is no share panel here, so opening it does nothing.
 */
public class UMServiceFactory {
    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public void setShareContent(String content) {
            }

            @Override
            public void setShareMedia(UMImage media) {
            }

            @Override
            public void openShare(Activity activity, boolean forceLogin) {
            }
        };
    }
}
