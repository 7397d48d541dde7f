/*
 * Holds Universal-Image-Loader display options for each use as enum constants, each built once
 * when the enum is loaded, along with the single global loader setup. Callers pass getOptions() to
 * their display calls, which need the ImageLoader singleton configured by init first.
 */
package com.oblelix.android.app.affairs.view.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrofen.ssydt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Universal-Image-Loader 的全局配置（{@link #init(Context)}，应用启动时调用一次）和各用途的显示选项。
 */
public enum ImageLoaderOptions {
	/**
	 * 用户头像：加载中、无地址、失败时显示默认头像；内存与磁盘缓存。
	 */
	USER_FACE(new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_face)
			.showImageForEmptyUri(R.drawable.default_face)
			.showImageOnFail(R.drawable.default_face)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build());

	private final DisplayImageOptions options;

	ImageLoaderOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public static void init(Context context) {
		// The application context is used so the global loader never holds on to an Activity
		// passed in. The numbers work out to a thread priority of NORM_PRIORITY - 2 = 3, a disk
		// cache of 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO order, which serves the newest
		// requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// This configures the process-wide singleton that the display options above are used with.
		ImageLoader.getInstance().init(config);
	}
}
