/*
 * Supplies one shared RequestManager bound to AppRequestService, created on first use, and caps
 * the service at three worker threads.
 */
package com.oblelix.android.app.affairs.base;

import android.content.Context;

import com.oblelix.android.hermes.frame.service.RequestManager;
import com.oblelix.android.hermes.frame.service.RequestService;

public class AppRequestService extends RequestService {

	private static final int MAX_THREAD_NUM = 3;
	private static RequestManager sRequestManager;

	/**
	 * Each call replaces any existing manager, but getRequestManager calls it only while none
	 * exists.
	 */
	public static synchronized void init(Context context) {
		sRequestManager = new AppRequestManager(context, AppRequestService.class);
	}

	public static RequestManager getRequestManager(Context context) {
		if (sRequestManager == null) {
			init(context);
		}

		return sRequestManager;
	}

	/**
	 * Overrides the base-class hook so the service runs at most MAX_THREAD_NUM, that is three,
	 * threads.
	 */
	@Override
	protected int getMaximumNumberOfThreads() {
		return MAX_THREAD_NUM;
	}

	/**
	 * Passes the context and the service class straight through to RequestManager.
	 */
	private static class AppRequestManager extends RequestManager {

		protected AppRequestManager(Context context,
				Class<? extends RequestService> requestService) {
			super(context, requestService);
		}

	}
}
