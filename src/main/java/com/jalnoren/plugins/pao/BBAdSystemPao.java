package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：自有广告系统入口（推荐广告、广告网页、广告数据）
 */
public class BBAdSystemPao extends BasePao {

    private static IBBAdSystem adSystem() {
        return (IBBAdSystem) getPlugin(AppModuleName.AD_AdManager);
    }

    /** Shows the recommendation of the given type; false when nothing was shown. */
    public static boolean showRecommendAd(String type) {
        IBBAdSystem adSystem = adSystem();
        return adSystem != null && adSystem.showRecommendAd(type);
    }

    /** Opens an ad's web page (title, link; landscape or not, with or without its title bar). */
    public static void openAdWebView(String title, String url, String packageName, String adId, String openType,
                                     boolean isLandscape, boolean isShowTitle, boolean isOwnAd) {
        IBBAdSystem adSystem = adSystem();
        if (adSystem != null) {
            adSystem.openAdWebView(title, url, packageName, adId, openType, isLandscape, isShowTitle, isOwnAd);
        }
    }

    /** Asks the server for the ad list of the given type. */
    public static void requestAdList(String type) {
        IBBAdSystem adSystem = adSystem();
        if (adSystem != null) {
            adSystem.requestAdList(type);
        }
    }

    /** The ad data of the given kind (JSON), or "" when there is none. */
    public static String getADData(String kind) {
        IBBAdSystem adSystem = adSystem();
        return adSystem == null ? "" : adSystem.getADData(kind);
    }

    /** The built-in ad data of the given kind (JSON), or "" when there is none. */
    public static String getDefaultData(String kind) {
        IBBAdSystem adSystem = adSystem();
        return adSystem == null ? "" : adSystem.getDefaultData(kind);
    }

    public interface IBBAdSystem {
        boolean showRecommendAd(String type);

        void openAdWebView(String title, String url, String packageName, String adId, String openType,
                           boolean isLandscape, boolean isShowTitle, boolean isOwnAd);

        void requestAdList(String type);

        String getADData(String kind);

        String getDefaultData(String kind);
    }
}
