/*
 * Formats dates, clock readings and durations as strings, and compares timestamps by calendar
 * year, month and day. The display patterns are formatted with Locale.ENGLISH, and formatDate and
 * formatDateTime switch to a slash-separated layout when isArabicLocale is true.
 * formatRelativeTime picks among the other formatters and resource strings according to how far
 * back the date lies. A new formatter or Calendar is made on each call, and every method except
 * formatClockGmt8 uses the default time zone.
 */
package com.live.honey.util;

import com.live.honeylite.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Public and not final; assigning another Locale here changes what isArabicLocale matches.
     */
    public static Locale ARABIC_LOCALE = new Locale("ar");

    /**
     * Seven entries, one per day of the week; no method in this class reads it.
     */
    public static String[] WEEKDAY_NAMES_ZH = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat;
        if (isArabicLocale())
            dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        else
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static String formatClockGmt8(Date date) {
        // Keeps only minutes and seconds, in the fixed GMT+08:00 zone: a Date 3,725,000 ms after
        // the epoch shows 02:05, and the hour is dropped.
        SimpleDateFormat showSdf = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        showSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        return showSdf.format(date);
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat dateFormat;
        if (isArabicLocale())
            dateFormat = new SimpleDateFormat("HH:mm yyyy/MM/dd", Locale.ENGLISH);
        else
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return dateFormat.format(date);
    }



    public static String formatClock(long second) {
        if (second <= 0) {
            return "00:00";
        }

        StringBuilder sb = new StringBuilder();
        // Minutes are not capped at 59, so 3725 seconds gives 62:05.
        long m = second / 60;
        int s = (int) (second % 60);

        if (m < 10) {
            sb.append("0");
            sb.append(m);
        } else {
            sb.append(m);
        }

        sb.append(":");

        if (s < 10) {
            sb.append("0");
            sb.append(s);
        } else {
            sb.append(s);
        }

        return sb.toString();
    }

    public static String formatDuration(long second) {
        if (second <= 0) {
            return joinHms("00", "00", "00");
        }

        // The input is treated as milliseconds and cut to whole seconds only after the <= 0 check,
        // so inputs from 1 to 999 also end as 00:00:00.
        second /= 1000;

        if (second < 60) {
            return joinHms("00", "00", toTwoDigits(second));
        }

        long m = second / 60;
        if (m < 60) {
            return joinHms("00", toTwoDigits(m), toTwoDigits(second % 60));
        }

        long h = m / 60;
        // Example: 3,725,000 becomes 3725 s and 62 minutes, so 1 h 2 m 5 s, shown as 01:02:05.
        // Hours are not capped.
        return joinHms(toTwoDigits(h), toTwoDigits(m % 60), toTwoDigits(second % 60));
    }

    public static String joinHms(String h, String m, String s) {
        return String.format("%1$s:%2$s:%3$s", h, m, s);
    }

    public static String toTwoDigits(long value) {
        // Pads single digits only: 5 gives 05, 42 stays 42 and 123 stays 123.
        return String.valueOf(value < 10 ? "0" + value : value);
    }

    public static String formatCompactDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static String formatMonthDayTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static String formatTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static int getYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 昨天 显示 “昨天 10:00”
     * 1小时之前 显示 10:10
     * 1小时~1分钟之间 显示 “xx分钟前”
     * 1分钟内或之后 显示“1分钟内”
     * 一天之前 显示 “01-15 11:00”
     * 不是同一年 显示 “2016-01-02 11:00”
     */
    public static String formatRelativeTime(long timestamp) {
        Date date = new Date(timestamp);
        return formatRelativeTime(date);
    }

    public static String formatRelativeTime(Date date) {
        if (date == null) {
            // A null date gets the unknown-text resource instead of a time.
            return AndroidUtils.getString2(R.string.text_unknow);
        }
        Date currentDate = new Date();
        // A date in the future gets the same text as one less than a minute old.
        if (currentDate.before(date)) {
            return AndroidUtils.getString2(R.string.text_ont_minue);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int messageYear = c.get(Calendar.YEAR);
        int messageDate = c.get(Calendar.DAY_OF_YEAR);
        c.setTime(currentDate);
        int crtYear = c.get(Calendar.YEAR);
        int crtDate = c.get(Calendar.DAY_OF_YEAR);
        // Only calendar years are compared, so a message from the last day of one year seen on the
        // first day of the next gets the full date and time, not the yesterday text.
        if (crtYear > messageYear) {
            return formatDateTime(date);
        }
        // Within one year: day 120 now and day 117 for the message gives 3, so the month-day-time
        // form is used.
        int relative = crtDate - messageDate;
        if (relative > 1) {
            return formatMonthDayTime(date);
        }
        if (relative == 1) {
            String format = AndroidUtils.getString2(R.string.text_yesterday);
            return String.format(Locale.ENGLISH, format, formatTime(date));
        }

        // Same day from here on: now 10:30 and a message at 10:05 gives 25 minutes with hour 0, so
        // the minutes-ago text is filled with 25.
        long diff = Math.abs(currentDate.getTime() - date.getTime());
        long minutes = diff / 1000 / 60;
        long hour = minutes / 60;
        long minute = minutes % 60;

        if (hour >= 1) {
            return formatTime(date);
        }

        if (minute < 1) {
            return AndroidUtils.getString2(R.string.text_ont_minue);
        }

        String format = AndroidUtils.getString2(R.string.text_minutes_ago);
        return String.format(Locale.ENGLISH, format, minute);
    }

    public static boolean isSameYear(long date1, long date2) {
        return isSameYear(new Date(date1), new Date(date2));
    }

    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isSameDay(long date1, long date2) {
        return isSameDay(new Date(date1), new Date(date2));
    }

    /**
     * 通过两个日期判断是否为同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Compares year, day of month and month through Date's own getters, in the default time
        // zone; a null on either side gives false.
        if (date1 == null || date2 == null)
            return false;

        if (date1.getYear() != date2.getYear())
            return false;
        if (date1.getDate() != date2.getDate())
            return false;
        if (date1.getMonth() != date2.getMonth())
            return false;
        return true;
    }

    /**
     * 通过两个时间戳判断是否为同一月
     */
    public static boolean isSameMonth(long date1, long date2) {
        return isSameByPattern(date1, date2, "yyyy-MM");
    }

    public static boolean isSameByPattern(long date1, long date2, String pattern) {
        Date dateA = new Date(date2);
        // Both timestamps are formatted with the same pattern, in the default locale and time
        // zone, and compared as text, so the pattern sets the granularity: yyyy-MM for month,
        // yyyy-MM-dd for day.
        DateFormat sdf = new SimpleDateFormat(pattern);

        String strB = sdf.format(dateA);
        String strA = sdf.format(new Date(date1));// 时间戳转换成时间

        if (strB.equals(strA)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isArabicLocale() {
        // Locale.equals compares every field, so only a default locale of plain ar with no country
        // or variant matches; ar-EG does not.
        return Locale.getDefault().equals(ARABIC_LOCALE);
    }

}
