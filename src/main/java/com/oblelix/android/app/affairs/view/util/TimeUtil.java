/*
 * Formats a chat timestamp against the current local date, choosing a shorter pattern the closer
 * it is to today.
 */
package com.oblelix.android.app.affairs.view.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天时间显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
 */
public class TimeUtil {

	public static String getChatTime(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(millis);
		Date date = time.getTime();
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		}
		// Days are compared only within one year, so 1 January against 31 December takes the
		// full-date branch. A future day gives a negative count and the month-day form.
		int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm").format(date);
		}
		if (days == 1) {
			return new SimpleDateFormat("昨天 HH:mm").format(date);
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}
}
