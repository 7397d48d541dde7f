// Stand-in for Umeng share's media.UMImage (the SDK is served by no registry).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * An image to share, from a file.
 */
public class UMImage {
    public UMImage(Context context, File file) {
    }
}
