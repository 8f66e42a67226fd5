// Stand-in for the IronSource SDK (com.ironsource.sdk:mediationsdk: LevelPlay mediation and demand-only ads), an ad
// service that is not rebuilt. Start-up reports back; a load fills once the SDK was started with a non-empty app key
// (LevelPlay or demand-only) and, demand-only, for a non-empty instance id; else it gets no fill (509). Answers come
// later on the main thread. A shown full-screen ad is a dialog with a word on it: a tap on the word is a click, closing the dialog
// closes the ad (a rewarded one earns its reward first). Each impression earns 0.002 USD, reported to the
// impression data listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    static final double REVENUE = 0.002;

    private static final List<ImpressionDataListener> sImpressionListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sMetaData = new ConcurrentHashMap<>();
    private static final Map<String, WeakReference<Activity>> sReadyInterstitials = new ConcurrentHashMap<>();
    private static final Map<String, WeakReference<Activity>> sReadyRewardedVideos = new ConcurrentHashMap<>();
    private static boolean sConsent;
    private static String sAppKey;
    private static String sDemandOnlyAppKey;
    private static LevelPlayInterstitialListener sInterstitialListener;
    private static LevelPlayRewardedVideoListener sRewardedVideoListener;
    private static ISDemandOnlyInterstitialListener sDemandOnlyInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener sDemandOnlyRewardedVideoListener;
    private static AdInfo sInterstitial;
    private static AdInfo sRewardedVideo;

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        sImpressionListeners.add(listener);
    }

    public static void setMetaData(String key, String value) {
        sMetaData.put(key, value);
    }

    public static void setConsent(boolean consent) {
        sConsent = consent;
    }

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        sDemandOnlyAppKey = appKey;
    }

    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
        sAppKey = appKey;
    }

    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        sAppKey = appKey;
        post(listener::onInitializationComplete);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (banner.listener == null) {
                return;
            }
            if (isSet(sAppKey)) {
                banner.fill(new AdInfo("banner", REVENUE));
            } else {
                banner.listener.onAdLoadFailed(noFill());
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.listener = null;
            banner.removeAllViews();
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return sInterstitial != null;
    }

    public static void loadInterstitial() {
        post(() -> {
            if (isSet(sAppKey)) {
                sInterstitial = new AdInfo("interstitial", REVENUE);
                sInterstitialListener.onAdReady(sInterstitial);
            } else {
                sInterstitialListener.onAdLoadFailed(noFill());
            }
        });
    }

    public static void showInterstitial(Activity activity) {
        AdInfo info = sInterstitial;
        LevelPlayInterstitialListener listener = sInterstitialListener;
        sInterstitial = null;
        if (info == null) {
            listener.onAdShowFailed(noFill(), null);
            return;
        }
        showFullScreen(activity, "LevelPlay", () -> listener.onAdClicked(info), () -> listener.onAdClosed(info));
        listener.onAdOpened(info);
        listener.onAdShowSucceeded(info);
        impression(info.getInstanceId());
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideo != null;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            if (isSet(sAppKey)) {
                sRewardedVideo = new AdInfo("rewarded_video", REVENUE);
                sRewardedVideoListener.onAdAvailable(sRewardedVideo);
            } else {
                sRewardedVideoListener.onAdUnavailable();
            }
        });
    }

    public static void showRewardedVideo(Activity activity) {
        AdInfo info = sRewardedVideo;
        LevelPlayRewardedVideoListener listener = sRewardedVideoListener;
        sRewardedVideo = null;
        if (info == null) {
            listener.onAdShowFailed(noFill(), null);
            return;
        }
        showFullScreen(activity, "LevelPlay", () -> listener.onAdClicked(new Placement(), info), () -> {
            listener.onAdRewarded(new Placement(), info);
            listener.onAdClosed(info);
        });
        listener.onAdOpened(info);
        impression(info.getInstanceId());
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        sDemandOnlyInterstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        post(() -> {
            if (!isSet(sDemandOnlyAppKey) || !isSet(instanceId)) {
                sDemandOnlyInterstitialListener.onInterstitialAdLoadFailed(instanceId, noFill());
            } else {
                sReadyInterstitials.put(instanceId, new WeakReference<>(activity));
                sDemandOnlyInterstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return instanceId != null && sReadyInterstitials.containsKey(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        ISDemandOnlyInterstitialListener listener = sDemandOnlyInterstitialListener;
        WeakReference<Activity> activity = instanceId == null ? null : sReadyInterstitials.remove(instanceId);
        if (activity == null || activity.get() == null) {
            listener.onInterstitialAdShowFailed(instanceId, noFill());
            return;
        }
        showFullScreen(activity.get(), "ironSource", () -> listener.onInterstitialAdClicked(instanceId),
                () -> listener.onInterstitialAdClosed(instanceId));
        listener.onInterstitialAdOpened(instanceId);
        impression(instanceId);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        sDemandOnlyRewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        post(() -> {
            if (!isSet(sDemandOnlyAppKey) || !isSet(instanceId)) {
                sDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, noFill());
            } else {
                sReadyRewardedVideos.put(instanceId, new WeakReference<>(activity));
                sDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return instanceId != null && sReadyRewardedVideos.containsKey(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = sDemandOnlyRewardedVideoListener;
        WeakReference<Activity> activity = instanceId == null ? null : sReadyRewardedVideos.remove(instanceId);
        if (activity == null || activity.get() == null) {
            listener.onRewardedVideoAdShowFailed(instanceId, noFill());
            return;
        }
        showFullScreen(activity.get(), "ironSource", () -> listener.onRewardedVideoAdClicked(instanceId), () -> {
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
        listener.onRewardedVideoAdOpened(instanceId);
        impression(instanceId);
    }

    private static boolean isSet(String key) {
        return key != null && !key.isEmpty();
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void impression(String instanceId) {
        for (ImpressionDataListener listener : sImpressionListeners) {
            listener.onImpressionSuccess(new ImpressionData(instanceId, REVENUE));
        }
    }

    private static void showFullScreen(Activity activity, String word, Runnable click, Runnable close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextSize(32);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> click.run());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> close.run());
        dialog.show();
    }
}
