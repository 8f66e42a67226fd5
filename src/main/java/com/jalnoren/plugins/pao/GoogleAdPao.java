/*
 * Forwards two ad events to the module registered under AppModuleName.GoogleAd. These are the
 * arrival of the ad configuration and the list for the nine-logo recommendation wall. Both calls
 * are dropped when the module is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.WeMediaData;

import java.util.List;

/**
 * 描述：谷歌广告推荐入口（"GoogleAd"组件）
 */
public class GoogleAdPao extends BasePao {

    /**
     * This is fetched on each call rather than cached. A null result stays null through the cast.
     */
    private static IGoogleAd googleAd() {
        return (IGoogleAd) getPlugin(AppModuleName.GoogleAd);
    }

    /** The ad configuration came back from the server. */
    public static void afterRequestAdInfo() {
        IGoogleAd googleAd = googleAd();
        if (googleAd != null) {
            googleAd.afterRequestAdInfo();
        }
    }

    /** The nine-logo wall shows these recommended apps. */
    public static void showNineLogoRecommend(List<WeMediaData> list) {
        IGoogleAd googleAd = googleAd();
        if (googleAd != null) {
            // The list is handed over as given, whether null, empty or not; this facade does no
            // checks of its own.
            googleAd.showNineLogoRecommend(list);
        }
    }

    public interface IGoogleAd {
        void afterRequestAdInfo();

        void showNineLogoRecommend(List<WeMediaData> list);
    }
}
