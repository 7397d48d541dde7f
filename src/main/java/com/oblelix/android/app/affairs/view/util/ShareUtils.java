/*
 * Renders a view into a white-backed JPEG in the activity's cache directory, then opens the social
 * share panel for that file on the UI thread. The file name is fixed, so every share overwrites
 * the previous picture.
 */
package com.oblelix.android.app.affairs.view.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.Constants;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图分享：把界面画成图片存到缓存目录，再在主线程打开友盟分享面板。
 * 可在后台线程调用；页面已关闭（参数为 null）时什么都不做。
 */
public class ShareUtils {

	private static final String TAG = "ShareUtils";
	private static final String SHARE_FILE = "share_pic.jpg";

	public static void sharePic(final Activity activity, View view) {
		// A view that is not yet laid out has zero size, and createBitmap would reject it.
		if (null == activity || null == view || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);

		final File file = new File(activity.getCacheDir(), SHARE_FILE);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.w(TAG, "save share picture failed", e);
			return;
		} finally {
			// The bitmap is recycled on success and on failure alike, because only the file is
			// needed after this point.
			bitmap.recycle();
			if (null != out) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The activity may start finishing between the post and the run, and then opening
				// the panel is skipped.
				if (activity.isFinishing()) {
					return;
				}
				UMSocialService controller = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);
				controller.setShareContent(activity.getString(R.string.app_name));
				controller.setShareMedia(new UMImage(activity, file));
				controller.openShare(activity, false);
			}
		});
	}
}
