/*
 * Static helpers that convert between a Bitmap and Base64 JPEG text and shrink a bitmap before it
 * is uploaded or shown.
 */
package com.oblelix.android.app.affairs.view.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与 Base64 互转、压缩缩放（头像上传、卡片图片显示）。
 */
public class BitmapUtils {

	/**
	 * JPEG 编码后转成不换行的 Base64 字符串。
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality is fixed at 90, and any transparency is lost because JPEG has no alpha channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 解码失败（空串、非 Base64、非图片）时返回 null。
	 */
	public static Bitmap base64ToBitmap(String base64) {
		if (TextUtils.isEmpty(base64)) {
			return null;
		}
		try {
			// Bad Base64 throws IllegalArgumentException, caught below; bytes that are not an
			// image make decodeByteArray return null.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 等比缩小到长边不超过 maxSize 像素，再按 quality 做 JPEG 压缩后解码返回。
	 */
	public static Bitmap compressAndResize(Bitmap bitmap, int quality, float maxSize) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 2000×1000 bitmap with maxSize 800 gives scale 0.4 and an 800×400 result,
		// while a 600×400 bitmap gives min(1, 1.33) = 1 and is only recompressed.
		float scale = Math.min(1f, maxSize / Math.max(width, height));
		Bitmap scaled = bitmap;
		if (scale < 1f) {
			scaled = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] bytes = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// If the JPEG bytes fail to decode, the scaled bitmap is returned uncompressed instead of
		// null.
		return null == result ? scaled : result;
	}
}
