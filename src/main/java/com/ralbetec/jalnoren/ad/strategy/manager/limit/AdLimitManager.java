/*
 * Records the time of every show under the placement id and under the placement id plus "_" plus
 * the unit id. All times live in one map, saved as JSON in preferences after each change and
 * reloaded when the instance is built. getPlacementImpressionInfo counts a placement's shows since
 * local midnight and within the last hour, and cleanUseLessData prunes times older than a day.
 * Every method that touches the map is synchronized because it is a plain HashMap.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The shows of each placement (and unit) over the last day, kept across starts, for the
 * placement's daily and hourly caps.
 */
public class AdLimitManager {
    private static final String SP = "babybusadsdk_limit";
    private static final String KEY = "show_times";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final long HOUR_MS = 60 * 60 * 1000L;
    private static AdLimitManager sInstance;
    private final Context mContext;
    private final Map<String, List<Long>> mShowTimes;

    private AdLimitManager(Context context) {
        mContext = context.getApplicationContext();
        // Stored JSON that is missing, unreadable or parses to null gives an empty map.
        Map<String, List<Long>> stored = null;
        try {
            stored = JsonUtil.fromJson(SPUtil.getString(mContext, SP, KEY, "{}"), new TypeToken<HashMap<String, List<Long>>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        mShowTimes = stored != null ? stored : new HashMap<>();
    }

    /** One per application. */
    public static synchronized AdLimitManager getInstance(Context context) {
        // A different application context replaces the instance, which reloads the shows from
        // preferences.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AdLimitManager(context);
        }
        return sInstance;
    }

    /**
     * Both keys get the same timestamp, and the whole map is rewritten to preferences on each
     * show.
     */
    public synchronized void saveForShow(int format, String placementId, String unitId) {
        long now = System.currentTimeMillis();
        add(placementId, now);
        add(placementId + "_" + unitId, now);
        save();
    }

    private void add(String key, long time) {
        List<Long> list = mShowTimes.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mShowTimes.put(key, list);
        }
        list.add(time);
    }

    /** Shows of the placement today (since midnight) and in the last hour. */
    public synchronized PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        PlacementImpressionBean bean = new PlacementImpressionBean();
        List<Long> list = mShowTimes.get(placementId);
        if (list == null) {
            return bean;
        }
        // Midnight is taken in the device's time zone, while the hour window is a rolling 60
        // minutes. A show at 23:30 read at 00:10 counts toward the hour but not the day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        for (Long time : list) {
            // Times are neither sorted nor pruned here, so each call walks the whole list;
            // cleanUseLessData keeps it to about a day.
            if (time >= midnight.getTimeInMillis()) {
                bean.dayShowCount++;
            }
            if (now - time < HOUR_MS) {
                bean.hourShowCount++;
            }
        }
        return bean;
    }

    /** Forgets shows older than a day. */
    public synchronized void cleanUseLessData() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, List<Long>>> iterator = mShowTimes.entrySet().iterator();
        while (iterator.hasNext()) {
            List<Long> list = iterator.next().getValue();
            // Times a day old or older are dropped and emptied keys are removed. The map is then
            // saved even when nothing changed.
            list.removeIf(time -> now - time >= DAY_MS);
            if (list.isEmpty()) {
                iterator.remove();
            }
        }
        save();
    }

    private void save() {
        SPUtil.putString(mContext, SP, KEY, JsonUtil.toJson(mShowTimes));
    }
}
