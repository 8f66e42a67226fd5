/*
 * Singleton that decides whether the rate guide may open and records its life cycle. The online
 * switch from initConfig, the in-memory showing flag and the persisted rated flag together gate
 * showRateDialog. onShow stores the show time and sets the per-launch flag that RateWindowManager
 * reads. onDismiss clears showing.
 */
package com.jalnoren.plugin.rate.manager;

import android.text.TextUtils;

import com.jalnoren.config.ConfigConstants;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * 评分引导弹窗管理：开关来自在线配置，用户给过高分后不再弹出
 */
public class RateDialogManager {
    private static final String TAG = "RateDialogManager";
    private static final String EVENT_ID = "RateGuide";
    private static final String SP_RATED = "rate_has_rated";
    private static final String SP_SHOW_TIME = "rate_last_show_time";

    private static final RateDialogManager INSTANCE = new RateDialogManager();

    /** Online switch, "0" turns the guide off; on until the config says otherwise. */
    private boolean enabled = true;
    private boolean showing;
    private boolean shownThisLaunch;
    private String source;

    public static RateDialogManager getInstance() {
        return INSTANCE;
    }

    public void initConfig() {
        // The default "1" keeps the guide on; only the exact value "0" turns it off.
        String value = ConfigManager.getInstance().getConfig(ConfigConstants.SHOW_RATE_DIALOG, null, "1");
        enabled = !TextUtils.equals(value, "0");
        LogUtil.d(TAG, "rate dialog enabled " + enabled);
    }

    public boolean canShowRateDialog() {
        // The guide is blocked while one is already showing, so a second request cannot stack
        // another on top.
        return enabled && !showing && !SpUtil.getBoolean(SP_RATED, false);
    }

    public void showRateDialog(String source) {
        if (!canShowRateDialog()) {
            return;
        }
        // The source is kept so that later events are suffixed with it. For example, value "show"
        // from source "home" is recorded as "show_home".
        this.source = source;
        RateGuideActivity.start(BBHelper.getAppContext());
    }

    /**
     * The guide has no place for other texts, so title and content are not shown.
     */
    public void showRateDialog(String source, String title, String content) {
        showRateDialog(source);
    }

    public void showRateDialogInWindowLinks(String source) {
        if (RateWindowManager.getInstance().canShowInWindowLinks()) {
            showRateDialog(source);
        }
    }

    boolean isShownThisLaunch() {
        return shownThisLaunch;
    }

    /**
     * The time is stored as a string. If the guide was never shown, the value is 0, which makes
     * the time since the last show as large as the current time.
     */
    long getLastShowTime() {
        return Long.parseLong(SpUtil.getString(SP_SHOW_TIME, "0"));
    }

    /** The user went on to rate in the store: the guide is not offered again. */
    void markRated() {
        SpUtil.putBoolean(SP_RATED, true);
    }

    public void recordEvent(String type, String value) {
        AnalysisManager.recordEvent(EVENT_ID, type, value + (source == null ? "" : "_" + source));
    }

    public void onShow() {
        showing = true;
        shownThisLaunch = true;
        // The show time is persisted so that the once-a-day welcome rule holds across launches.
        SpUtil.putString(SP_SHOW_TIME, String.valueOf(System.currentTimeMillis()));
        recordEvent("0", "show");
    }

    public void onStarClick() {
        recordEvent("1", "star");
    }

    public void onClose() {
        recordEvent("2", "close");
    }

    public void onDismiss() {
        // Only showing is cleared here; shownThisLaunch stays set until the process ends.
        showing = false;
    }
}
