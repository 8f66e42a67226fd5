package com.ralbetec.jalnoren.ad.core;

/**
 * Swaps in the networks' public test ids when the app asks for demo ids
 * (AdConfig.isUseDemoIdForApp). Networks without test ids keep theirs.
 */
public class AdIdManager {
    private static final String ADMOB_APP_ID = "ca-app-pub-3940256099942544~3347511713";

    public static String getAppId(String current, AdProviderType type) {
        return type == AdProviderType.ADMOB ? ADMOB_APP_ID : current;
    }

    public static String getAppKey(String current, AdProviderType type) {
        return getAppId(current, type);
    }

    /** {appId, adUnitId} with the network's test ids, or null when it has none for this format. */
    public static String[] enableUseDemoId(String appId, String adUnitId, int hybridType, AdParam.Base param, AdProviderType type) {
        if (type != AdProviderType.ADMOB) {
            return null;
        }
        String unit = param instanceof AdParam.Banner ? "ca-app-pub-3940256099942544/6300978111"
                : param instanceof AdParam.Interstitial ? "ca-app-pub-3940256099942544/1033173712"
                : param instanceof AdParam.RewardVideo ? "ca-app-pub-3940256099942544/5224354917"
                : param instanceof AdParam.Native ? "ca-app-pub-3940256099942544/2247696110"
                : null;
        return unit == null ? null : new String[]{ADMOB_APP_ID, unit};
    }
}
