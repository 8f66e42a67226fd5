package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

/** When each placement (and unit) was last shown, for the placement's minimum show interval. */
public class AdShowIntervalManager {
    private static final String SP = "babybusadsdk_interval";
    private static final AdShowIntervalManager INSTANCE = new AdShowIntervalManager();

    public static AdShowIntervalManager getInstance() {
        return INSTANCE;
    }

    public void savePlacementShowTime(Context context, String placementId) {
        SPUtil.putLong(context, SP, placementId, System.currentTimeMillis());
    }

    public void saveAdUnitIdShowTime(Context context, String placementId, String unitId) {
        SPUtil.putLong(context, SP, placementId + "_" + unitId, System.currentTimeMillis());
    }

    /** Milliseconds until the placement may show again (0 when it may now). */
    public long getRestShowInterval(Context context, String placementId, int limitMs) {
        long last = SPUtil.getLong(context, SP, placementId, 0);
        long rest = last + limitMs - System.currentTimeMillis();
        return last > 0 && rest > 0 ? rest : 0;
    }
}
