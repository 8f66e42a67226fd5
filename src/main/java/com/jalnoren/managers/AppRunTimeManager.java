package com.jalnoren.managers;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Measures how long the app is used, in seconds, between the game's start and stop of a recording:
 * the single run is the current (or last) recording, the day run is all of today's recordings.
 */
public class AppRunTimeManager {

    private static final String KEY_DAY = "APP_RUN_TIME_DAY";
    private static final String KEY_DAY_TIME = "APP_RUN_TIME_DAY_SECONDS";
    private static final AppRunTimeManager INSTANCE = new AppRunTimeManager();

    private String sign;
    private long startedAt;
    private long lastRunSeconds;

    public static AppRunTimeManager get() {
        return INSTANCE;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private long runningSeconds() {
        return sign == null ? 0 : (SystemClock.elapsedRealtime() - startedAt) / 1000;
    }

    public synchronized long getSingleRunTime() {
        return sign == null ? lastRunSeconds : runningSeconds();
    }

    public synchronized long getSingleDayRunTime() {
        long stored = today().equals(SpUtil.getString(KEY_DAY, "")) ? Long.parseLong(SpUtil.getString(KEY_DAY_TIME, "0")) : 0;
        return stored + runningSeconds();
    }

    /** Starts a recording; a start with the sign that is already recording changes nothing. */
    public synchronized void startToRecordAppRunTime(String sign) {
        if (TextUtils.equals(this.sign, sign)) {
            return;
        }
        stopToRecordAppRunTime();
        this.sign = sign;
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void stopToRecordAppRunTime() {
        if (sign == null) {
            return;
        }
        lastRunSeconds = runningSeconds();
        long day = getSingleDayRunTime();
        sign = null;
        SpUtil.putString(KEY_DAY, today());
        SpUtil.putString(KEY_DAY_TIME, String.valueOf(day));
    }
}
