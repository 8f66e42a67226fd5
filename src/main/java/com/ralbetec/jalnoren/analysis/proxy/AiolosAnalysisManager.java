package com.ralbetec.jalnoren.analysis.proxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's own analytics (Aiolos): records events tagged with the page and module the user is in,
 * and keeps the device's visit days (visitLastDay: one character a day, today first, '1' for a day
 * the app was used, over the last 30 days).
 */
public class AiolosAnalysisManager {

    private static final String TAG = "Aiolos";
    private static final int VISIT_DAYS = 30;
    private static AiolosAnalysisManager instance;

    private String page = "";
    private String module = "";
    private String visitLastDay;

    public static synchronized AiolosAnalysisManager getInstance() {
        if (instance == null) {
            instance = new AiolosAnalysisManager();
        }
        return instance;
    }

    private AiolosAnalysisManager() {
        markVisit();
    }

    /** Shifts the stored visit days to today and marks today. */
    private void markVisit() {
        SharedPreferences sp = BBHelper.getAppContext().getSharedPreferences("aiolos_visit", Context.MODE_PRIVATE);
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long last = sp.getLong("last_day", today);
        StringBuilder days = new StringBuilder(sp.getString("visit_days", ""));
        for (long i = last; i < today; i++) {
            days.insert(0, '0');
        }
        if (days.length() == 0) {
            days.append('1');
        }
        days.setCharAt(0, '1');
        if (days.length() > VISIT_DAYS) {
            days.setLength(VISIT_DAYS);
        }
        visitLastDay = days.toString();
        sp.edit().putLong("last_day", today).putString("visit_days", visitLastDay).apply();
    }

    /** The analytics header of this device. */
    public Map<String, String> getAiolosHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("visitLastDay", visitLastDay);
        return header;
    }

    /** The same header as JSON. */
    public String getDeviceInitInfo() {
        return new Gson().toJson(getAiolosHeader());
    }

    public void recordEvent(String eventId) {
        recordEvent(eventId, "");
    }

    public void recordEvent(String eventId, String label) {
        LogUtil.d(TAG, "event " + eventId + " [" + label + "] page=" + page + " module=" + module);
    }

    /** The page in front. */
    public void viewActivating(String pageName) {
        page = pageName;
        LogUtil.d(TAG, "page " + pageName);
    }

    public void enterModule(String moduleName) {
        module = moduleName;
        LogUtil.d(TAG, "enter " + moduleName);
    }

    public void exitModule(String moduleName) {
        if (moduleName != null && moduleName.equals(module)) {
            module = "";
        }
        LogUtil.d(TAG, "exit " + moduleName);
    }
}
