package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：自有广告系统入口（推荐广告、广告网页）
 */
public class BBAdSystemPao extends BasePao {

    /** Shows the recommendation of the given type; false when nothing was shown. */
    public static boolean showRecommendAd(String type) {
        IBBAdSystem adSystem = (IBBAdSystem) getPlugin(AppModuleName.AD_AdManager);
        if (adSystem != null) {
            return adSystem.showRecommendAd(type);
        }
        return false;
    }

    public static void openAdWebView(String url, String title, String packageName, String adId, String openType,
                                     boolean isShowTitle, boolean isShowHome, boolean isOwnAd) {
        IBBAdSystem adSystem = (IBBAdSystem) getPlugin(AppModuleName.AD_AdManager);
        if (adSystem != null) {
            adSystem.openAdWebView(url, title, packageName, adId, openType, isShowTitle, isShowHome, isOwnAd);
        }
    }

    public interface IBBAdSystem {
        boolean showRecommendAd(String type);

        void openAdWebView(String url, String title, String packageName, String adId, String openType,
                           boolean isShowTitle, boolean isShowHome, boolean isOwnAd);
    }
}
