package com.jalnoren.plugin.rate.manager;

import android.text.format.DateUtils;

/**
 * 评分弹窗在弹窗链路和欢迎页中的展示条件
 */
public class RateWindowManager {
    /** Launches of the home page before the guide may show on the welcome page. */
    private static final int WELCOME_MIN_LAUNCH = 2;

    private static final RateWindowManager INSTANCE = new RateWindowManager();

    public static RateWindowManager getInstance() {
        return INSTANCE;
    }

    /** In the pop-up chain the guide shows at most once a launch. */
    public boolean canShowInWindowLinks() {
        return RateDialogManager.getInstance().canShowRateDialog()
                && !RateDialogManager.getInstance().isShownThisLaunch();
    }

    /** On the welcome page from the second launch on, at most once a day. */
    public boolean canShowInWelcomePage() {
        long sinceShown = System.currentTimeMillis() - RateDialogManager.getInstance().getLastShowTime();
        return RateDialogManager.getInstance().canShowRateDialog()
                && RateInitializer.getLaunchCount() >= WELCOME_MIN_LAUNCH
                && sinceShown >= DateUtils.DAY_IN_MILLIS;
    }
}
