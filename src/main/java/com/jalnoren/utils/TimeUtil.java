package com.jalnoren.utils;

import java.util.TimeZone;

/**
 * Time spans as the app shows and counts them.
 */
public class TimeUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Calendar days (local time) from the earlier time to the later one. */
    public static long daySub(long later, long earlier) {
        return localDay(later) - localDay(earlier);
    }

    private static long localDay(long millis) {
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY_MILLIS);
    }

    /** Seconds as "mm:ss". */
    public static String getMinutes(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
