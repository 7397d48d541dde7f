/*
 * Computes day and month boundaries as epoch milliseconds for the UTC+8 offset. It also builds
 * short Chinese date-range labels in the device's default time zone and turns a millisecond
 * duration into a day, hour, minute and second label. One eagerly built instance is shared; it
 * holds no state, so its methods can be called in any order.
 */
package com.oblelix.android.app.affairs.view.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeUtils {
    private static final int DAY_SECOND = 86400;
    /**
     * Equals 86,400,000 milliseconds, which still fits in an int.
     */
    private static final int DAY_Millis_SECOND = DAY_SECOND * 1000;

    private static DateTimeUtils ourInstance = new DateTimeUtils();

    public static DateTimeUtils getInstance() {
        return ourInstance;
    }

    private DateTimeUtils() {
    }

    /**
     * Example with the device set to UTC+8: any time during a month gives midnight UTC+8 at the
     * start of the following month, because the last day is set and then one more day is added.
     */
    public long getLastTimeOfThisMonth(long time) {
        Calendar instance = Calendar.getInstance();
        // Rounds down to midnight UTC of the UTC+8 date, so its month is the UTC+8 month; the
        // result is later shifted by eight hours for UTC+8.
        long local = time + 8 * 3600 * 1000;
        instance.setTimeInMillis(local - local % (DAY_Millis_SECOND)); // align with day start time point
        int end = instance.getActualMaximum(Calendar.DAY_OF_MONTH);//获取指定月份的最后一天
        // Calendar fields are read in the default zone, so the month chosen depends on that zone
        // as well as on the shifted instant.
        instance.set(Calendar.DAY_OF_MONTH, end);

        // minus 8 hours (UTC+8 offset)
        return instance.getTimeInMillis() + 1 * DAY_Millis_SECOND - 8 * 3600 * 1000;
    }

    /**
     * 获取当天的结束时间
     */
    public long getLastTimeOfToday(long time) {
        Calendar instance = Calendar.getInstance();
        // Rounds down to midnight UTC, which is 08:00 UTC+8. For times between 00:00 and 08:00
        // UTC+8, that midnight falls on the previous UTC+8 day.
        instance.setTimeInMillis(time - time % (DAY_Millis_SECOND)); // align with day start time point

        // Adding two days and then taking off eight hours lands on midnight UTC+8, either one or
        // two days after time.
        instance.add(Calendar.DAY_OF_YEAR, 2);
        // minus 8 hours (UTC+8 offset)
        long finalRet = instance.getTimeInMillis() - 8 * 3600 * 1000;

        // 如果当前时间正好是凌晨，则减一天
        if (finalRet - time > DAY_Millis_SECOND) {
            finalRet -= 1 * DAY_Millis_SECOND;
        }
        return finalRet;
    }

    /**
     * 描述：获取某时间前一天的日期
     */
    public String timeTipYesteday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.add(Calendar.DATE, -1);

        return sdf.format(instance.getTime());
    }

    /**
     * 描述：后去某时间当前月份前12个月月份时间范围
     */
    public String timeTipPrevMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.add(Calendar.MONTH, -1);
        String end = sdf.format(instance.getTime());
        instance.add(Calendar.MONTH, -12);
        String start = sdf.format(instance.getTime());
        return start + " - " + end;
    }

    /**
     * 描述：后去某时间当前月份前12个月月份时间范围
     */
    public String timeTipPrevMonthEx(long time) {
        // Gives the same months as timeTipPrevMonth, written as yyyy.MM and joined with a bare
        // hyphen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.add(Calendar.MONTH, -1);
        String end = sdf.format(instance.getTime());
        instance.add(Calendar.MONTH, -12);
        String start = sdf.format(instance.getTime());
        return start + "-" + end;
    }

    /**
     * Runs from the first of time's month to time's own date; on the first of the month both
     * halves are equal.
     */
    public String timeTipMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        String end = sdf.format(instance.getTime());
        instance.set(Calendar.DATE, 1);
        String start = sdf.format(instance.getTime());
        return start + " - " + end;
    }

    /**
     * Runs from the first day of time's year to time's own date.
     */
    public String timeTipYear(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        String end = sdf.format(instance.getTime());
        instance.set(Calendar.DAY_OF_YEAR, 1);
        String start = sdf.format(instance.getTime());
        return start + " - " + end;
    }

    /**
     * Example: 3,661,000 ms gives 1小时1分钟1秒, and 86,400,000 gives 1天0小时0分钟0秒. Once a larger unit is
     * printed, every smaller one follows even when zero, and seconds always appear, so 0 gives 0秒.
     * Fractions of a second are dropped.
     */
    public String convertTime(long time) {
        long seconds = time / 1000;
        long days = seconds / DAY_SECOND;
        seconds = seconds % DAY_SECOND;
        long hours = seconds / 3600;
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        StringBuilder ret = new StringBuilder();
        if (days > 0) ret.append(days).append('天');
        if (ret.length() > 0 || hours > 0) ret.append(hours).append("小时");
        if (ret.length() > 0 || minutes > 0) ret.append(minutes).append("分钟");
        ret.append(seconds).append("秒");
        return ret.toString();
    }
}
