/*
 * Singleton that opens the store guide page for a promoted app. It also counts, in memory, how
 * often that page reported being shown.
 */
package com.jalnoren.plugin.markettip.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 上架市场引导：推广应用被点击后，先展示去商店安装的引导页
 */
public class MarketTipManager {
    private static final String TAG = "MarketTipManager";
    private static final MarketTipManager INSTANCE = new MarketTipManager();

    private int launchedCount;

    public static MarketTipManager getInstance() {
        return INSTANCE;
    }

    public static void logError(String msg) {
        LogUtil.e(TAG, msg);
    }

    /** Shows the store guide for the promoted app, in the app's orientation. */
    public void show(String appKey, String appName, String from) {
        // Without an app key there is nothing to guide to, so only an error is logged.
        if (TextUtils.isEmpty(appKey)) {
            logError("no app to guide to");
            return;
        }
        MarketTipsActivity.launch(App.get().isScreenVertical, appKey, appName, from, App.get().channel);
    }

    public void onLaunched() {
        // The count lives only in this instance and starts again from zero whenever the process
        // starts.
        launchedCount++;
        LogUtil.d(TAG, "market tips shown " + launchedCount + " times");
    }
}
