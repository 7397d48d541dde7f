/*
 * Calls its listener on an upward fling that travels over 100 px, more vertically than sideways,
 * at over 100 px/s.
 */
package com.oblelix.android.app.affairs.view.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听：向上快速滑动（竖直位移大于水平位移且超过阈值）时回调 {@link OnSwipeUpListener}。
 */
public class SwipeUpGestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int MIN_DISTANCE = 100;
	private static final int MIN_VELOCITY = 100;

	public interface OnSwipeUpListener {
		void onSwipeUp();
	}

	private final OnSwipeUpListener mListener;

	public SwipeUpGestureListener(OnSwipeUpListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event lets the GestureDetector go on to report the fling.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (null == e1 || null == e2) {
			return false;
		}
		// Screen y grows downward, so an upward move gives a positive dy and a negative velocityY;
		// moving from y 500 to 350 gives dy 150.
		float dy = e1.getY() - e2.getY();
		float dx = Math.abs(e1.getX() - e2.getX());
		if (dy > MIN_DISTANCE && dy > dx && -velocityY > MIN_VELOCITY) {
			mListener.onSwipeUp();
			return true;
		}
		return false;
	}
}
