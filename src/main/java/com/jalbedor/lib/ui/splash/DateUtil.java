/*
 * Formats now with a caller's pattern in the default time zone; FORMAT_TYPE_DATE2 yields year,
 * month and day digits for per-day keys.
 */
package com.jalbedor.lib.ui.splash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String FORMAT_TYPE_DATE2 = "yyyyMMdd";

    /**
     * 今天的日期, in the given pattern
     */
    public static String getCurrentDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
