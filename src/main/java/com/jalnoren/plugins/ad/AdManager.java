/*
 * Keeps the app's ad slots in public static fields that any code can read and the ad module can
 * replace. The banner, interstitial and reward slots start with private classes whose methods do
 * nothing and answer false to every query. Code can therefore call these slots before the module
 * assigns real implementations.
 */
package com.jalnoren.plugins.ad;

/**
 * The app's ad slots. The ad module fills them when it starts; until then each slot is empty: it
 * has no ad loaded, shows nothing and says ads are off.
 */
public class AdManager {

    /**
     * Each slot is public and non-final, so the ad module can assign its own implementation over
     * these defaults.
     */
    public static IBannerAd banner = new NoBanner();
    public static IBannerAd bannerSplash = new NoBanner();
    public static IBannerAd bannerVideo = new NoBanner();
    public static IInterstitial interstitial = new NoInterstitial();
    public static IRewordVideo rewordVideo = new NoRewordVideo();
    /**
     * The three welcome slots start null, unlike the others, so check them for null before
     * calling.
     */
    public static IWelcomeAd welcomeActivity;
    public static IWelcomeAd welcomeRightBottom;
    public static IWelcomeAd welComeInsert;

    private static class NoBanner implements IBannerAd {
        @Override
        public void showBanner(String activityName) {
        }

        @Override
        public void removeBanner(String activityName) {
        }

        @Override
        public void removeAllBanner() {
        }

        @Override
        public boolean isShowing(String activityName) {
            return false;
        }

        @Override
        public void preLoad() {
        }
    }

    private static class NoInterstitial implements IInterstitial {
        @Override
        public void entryAdSceneLogicError() {
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void load() {
        }

        /**
         * Returns false without showing anything, whatever isShowToast is.
         */
        @Override
        public boolean show(boolean isShowToast) {
            return false;
        }
    }

    private static class NoRewordVideo implements IRewordVideo {
        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void load() {
        }

        @Override
        public void retryLoad() {
        }

        @Override
        public void show() {
        }

        @Override
        public void show(boolean isOpenNetworkValidation, boolean isOpenTrafficValidation) {
        }

        @Override
        public boolean isOpen() {
            return false;
        }

        @Override
        public void stopSound() {
        }
    }
}
