package com.jalnoren.plugin.adbase;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's we-media (own app promotion) settings for the ad SDK. This app sets up no we-media
 * places and bundles no default we-media data.
 */
public class WeMediaHelper {

    private static final WeMediaHelper INSTANCE = new WeMediaHelper();

    public static WeMediaHelper getInstance() {
        return INSTANCE;
    }

    public List<Integer> getPlaceConfigList() {
        return new ArrayList<>();
    }

    public String getDefaultDataJsonFilePath() {
        return "";
    }

    public String getDefaultDataResourcePath() {
        return "";
    }

    /** We-media settings of the interstitial's infix ads. */
    public WeMediaAdParam getInfixConfig() {
        return new WeMediaAdParam();
    }
}
