/*
 * Counts home-page creations in preferences as a string. init adds one, and getLaunchCount reads
 * the count, returning 0 before the first init.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.utils.SpUtil;

/**
 * 评分初始化：每次首页创建记一次启动
 */
public class RateInitializer {
    private static final String SP_LAUNCH_COUNT = "rate_launch_count";

    public static void init() {
        SpUtil.putString(SP_LAUNCH_COUNT, String.valueOf(getLaunchCount() + 1));
    }

    static int getLaunchCount() {
        return Integer.parseInt(SpUtil.getString(SP_LAUNCH_COUNT, "0"));
    }
}
