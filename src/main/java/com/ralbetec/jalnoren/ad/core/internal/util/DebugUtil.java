package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;

/**
 * Test settings a tester leaves in the SDK's preferences: an own-ad test GAID ("bb-...") that the
 * config server answers with test ads, and an AdMob test device.
 */
public class DebugUtil {
    public static String selftAdGaid;
    public static String admobTestId;

    public static void init() {
        Context context = JalnoRenAdHelper.getContext();
        if (context == null) {
            return;
        }
        selftAdGaid = SPUtil.getString(context, "babybusadsdk", "DEBUG_SELF_AD_GAID", null);
        admobTestId = SPUtil.getString(context, "babybusadsdk", "DEBUG_ADMOB_TEST_ID", null);
    }
}
