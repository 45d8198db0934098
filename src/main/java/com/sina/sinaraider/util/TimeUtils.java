/*
 * Formats millisecond timestamps for display, creating a new formatter on each call and using the
 * device's default time zone.
 */
package com.sina.sinaraider.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。
 */
public class TimeUtils {

    /**
     * 毫秒时间格式化为 "yyyy-MM-dd HH:mm"。
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
