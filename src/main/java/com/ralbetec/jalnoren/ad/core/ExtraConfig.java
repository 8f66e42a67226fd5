package com.ralbetec.jalnoren.ad.core;

/** Switches the app sets before it loads ads. */
public class ExtraConfig {
    public static class Own {
        /** Shows a video ad on a plain background instead of a blurred first frame. */
        public static boolean disableBlurImageBackgroud = false;
    }

    public static class Csj {
        public static boolean enableMultiProcess = false;
    }

    public static class Interstitial {
        public static boolean disableInterstitialMargin = false;
    }
}
