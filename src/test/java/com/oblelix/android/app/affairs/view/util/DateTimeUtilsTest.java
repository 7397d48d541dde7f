package com.oblelix.android.app.affairs.view.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The monthly leaderboard's end: midnight (UTC+8) that starts the next month.
 */
public class DateTimeUtilsTest {

	@Test
	public void monthEndsAtTheNextMonthsFirstMidnightInUtcPlus8() throws Exception {
		TimeZone given = TimeZone.getDefault();
		// The time zone is set for this test only and restored in finally, so other tests are not
		// affected.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// the first eight hours of a month's first day lie in the previous month in UTC
			long now = format.parse("2026-12-01 03:00").getTime();
			// 03:00 on 1 December in UTC+8 is 19:00 on 30 November in UTC, yet the end is still 1
			// January.
			assertEquals("2027-01-01 00:00", format.format(DateTimeUtils.getInstance().getLastTimeOfThisMonth(now)));
		} finally {
			TimeZone.setDefault(given);
		}
	}
}
