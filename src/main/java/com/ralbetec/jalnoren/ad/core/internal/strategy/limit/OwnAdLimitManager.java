/*
 * Counts each own ad's shows (in total and per day) and clicks in SharedPreferences, keyed by
 * kind, placement and ad id. The check methods compare a stored count with a caller's limit and
 * return true once it is reached. The save methods add one to the matching counters.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How often this device showed and clicked each own ad (in all, and today), against the ad's
 * limits. A limit of 0 or less means none.
 */
public class OwnAdLimitManager {
    private static final String SP = "babybusadsdk_own_limit";
    private static final OwnAdLimitManager INSTANCE = new OwnAdLimitManager();

    public static OwnAdLimitManager getInstance() {
        return INSTANCE;
    }

    /**
     * kind "click", placement "p1", ad 7 gives "click_p1_7".
     */
    private static String key(String kind, String placementId, int adId) {
        return kind + "_" + placementId + "_" + adId;
    }

    private static String today() {
        // The device's default time zone decides the day, and Locale.US keeps the digits ASCII, so
        // the daily key changes at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static boolean reached(int count, int limit) {
        // Limit 3 with count 3 gives true, count 2 gives false; a limit of 0 or less gives false
        // for any count.
        return limit > 0 && count >= limit;
    }

    public boolean isOwnAdShowInLimit(Context context, String placementId, int adId, int limit) {
        // True means the total show count has reached the limit, not that a show is still allowed.
        return reached(SPUtil.getInt(context, SP, key("show", placementId, adId), 0), limit);
    }

    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, int adId, int limit) {
        // Reads only today's counter; a new day starts from 0 under a new key.
        return reached(SPUtil.getInt(context, SP, key("show" + today(), placementId, adId), 0), limit);
    }

    public boolean isOwnAdClickInLimit(Context context, String placementId, int adId, int limit) {
        return reached(SPUtil.getInt(context, SP, key("click", placementId, adId), 0), limit);
    }

    public synchronized void saveOwnAdShow(Context context, String placementId, int adId) {
        // One show raises the total and today's counter together. Both use the same key shape, so
        // the daily kind is "show" joined with the date.
        increase(context, key("show", placementId, adId));
        increase(context, key("show" + today(), placementId, adId));
    }

    public synchronized void saveOwnAdClick(Context context, String placementId, int adId) {
        increase(context, key("click", placementId, adId));
    }

    private static void increase(Context context, String key) {
        // Reads then writes. The synchronized save methods stop two saves in this process from
        // losing a count.
        SPUtil.putInt(context, SP, key, SPUtil.getInt(context, SP, key, 0) + 1);
    }
}
