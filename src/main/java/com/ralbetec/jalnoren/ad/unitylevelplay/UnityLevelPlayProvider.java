/*
 * Integrates the LevelPlay mediation SDK into the ad framework. init starts the ad-quality SDK,
 * registers a global impression listener, applies metadata and consent, then starts the mediation
 * SDK; a timeout task and the SDK completion listener share one flag so that only one of them
 * reports to the caller. Impression revenue reaches helpers through a static map keyed by ad
 * instance id, which helpers fill and clear with the add and remove methods. getHelperClass picks
 * the banner, interstitial or rewarded-video helper class for a request.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnityLevelPlayProvider extends BaseAdProvider {

    /**
     * Maps an ad instance id to the revenue callback of the helper that loaded it. It is static,
     * so one map serves every helper and the impression listener registered in init, and a later
     * put for the same id replaces the earlier callback.
     */
    private static final Map<String, IronSourceProvider.IShowRevenue> showRevenueMap = new HashMap<>();

    /**
     * A null callback is ignored, so nothing is registered for it.
     */
    public static void addShowRevenueCallback(String adId, IronSourceProvider.IShowRevenue showRevenue) {
        if (showRevenue != null) {
            showRevenueMap.put(adId, showRevenue);
        }
    }

    /**
     * Removes whatever entry adId has, whichever callback is stored there; the callback argument
     * only gates the call by being non-null. A null adId is accepted by HashMap.
     */
    public static void removeShowRevenueCallback(String adId, IronSourceProvider.IShowRevenue showRevenue) {
        if (showRevenue != null) {
            showRevenueMap.remove(adId);
        }
    }

    @Override
    public String getVersion() {
        return "8.2.1";
    }

    @Override
    public void init(Context activity, AdConfig adConfig) {
        // 不需要实现
    }

    @Override
    public void init(Context applicationContext, Activity activity,
            String levelPlayAppKey, String adQualityAppKey, final IInitCallback providerInitCallback) {
        // Shared by the timeout task and the SDK completion listener. Whichever wins
        // compareAndSet(false, true) reports, and the other does nothing.
        final AtomicBoolean notified = new AtomicBoolean(false);
        Runnable timeOutTask = () -> {
            if (!notified.compareAndSet(false, true)) {
                return;
            }
            // The provider is marked inited even on timeout. The status and failure message are
            // recorded only when a callback was supplied.
            setInited(levelPlayAppKey);
            // 初始化请求超时失败回调
            if (providerInitCallback != null) {
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 超时";
                providerInitCallback.onFail();
            }
        };
        // The timeout is armed before any SDK call, so a hang during initialization still produces
        // a failure report. The completion listener and the catch block both cancel it.
        ThreadHelper.postWorkHandleThread(timeOutTask, 30000L);
        try {
            setIniting();
            // 3.1 初始化IronSource Quality Sdk
            try {
                // Ad-quality setup has its own try block, so an exception there does not stop the
                // mediation SDK from being started below. Test mode follows the debug flag of the
                // global ad config.
                final ISAdQualityConfig.Builder builder = new ISAdQualityConfig.Builder();
                ISAdQualityInitListener listener = new ISAdQualityInitListener() {
                    @Override
                    public void adQualitySdkInitFailed(ISAdQualityInitError adQualityInitError,
                            String errorMsg) {
                        LogUtil.e(() -> "adQualitySdkInitFailed " + adQualityInitError + " message: "
                                + errorMsg);
                    }

                    @Override
                    public void adQualitySdkInitSuccess() {
                        LogUtil.i(() -> "adQualitySdkInitSuccess AdQualityInitListener ");
                    }
                };
                builder.setAdQualityInitListener(listener);
                builder.setLogLevel(ISAdQualityLogLevel.INFO);
                builder.setTestMode(JalnoRenAd.getInstance().getAdConfig().isDebug());
                final ISAdQualityConfig adQualityConfig = builder.build();
                IronSourceAdQuality.getInstance().initialize(applicationContext, adQualityAppKey, adQualityConfig);
            } catch (Exception e) {
            }
            // 3.2 初始化IronSource Sdk
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    // Each impression looks up a helper callback by the impression's instance id.
                    // An impression with no revenue, no id, or no registered helper is dropped.
                    // For example, a banner whose loaded instance id was registered earlier gets
                    // its callback invoked with revenue 0.002 when an impression for that id
                    // reports 0.002.
                    if (impressionData == null) {
                        return;
                    }
                    Double revenue = impressionData.getRevenue();
                    String adId = impressionData.getInstanceId();
                    if (revenue != null && adId != null && showRevenueMap.containsKey(adId)) {
                        showRevenueMap.get(adId).callback(revenue);
                    }
                }
            });
            // The metadata flags and setConsent(false) are all applied before the init calls
            // below.
            IronSource.setMetaData("AdMob_TFCD", "true");
            IronSource.setMetaData("AdMob_TFUA", "true");
            IronSource.setMetaData("is_deviceid_optout", "true");
            IronSource.setMetaData("is_child_directed", "true");
            IronSource.setMetaData("do_not_sell", "true");
            IronSource.setConsent(false);
            // Initializes the three ad units served by the helpers; the completion listener is
            // passed in the following init call.
            IronSource.init(applicationContext, levelPlayAppKey, IronSource.AD_UNIT.INTERSTITIAL,
                    IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
            // On completion the timeout is cancelled and the provider is marked inited. onSuccess
            // fires only if the timeout has not already claimed the flag and reported failure.
            IronSource.init(applicationContext, levelPlayAppKey, () -> {
                if (timeOutTask != null) {
                    ThreadHelper.removeWorkHandleThread(timeOutTask);
                }
                setInited(levelPlayAppKey);
                // 初始化成功回调
                if (providerInitCallback != null && notified.compareAndSet(false, true)) {
                    providerInitCallback.onSuccess();
                }
            });
        } catch (Exception e) {
            // An exception from any step outside the ad-quality block ends the attempt. The
            // timeout is cancelled, and the stack trace is kept as the failure message.
            LogUtil.e(() -> "UnityLevelPlayProvider init", e);
            ThreadHelper.removeWorkHandleThread(timeOutTask);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            // 初始化失败回调
            if (providerInitCallback != null) {
                providerInitCallback.onFail();
            }
        }
    }

    @Override
    public void updatePersonalData(boolean isChinaLocal) {
        // UnityLevelPlay的隐私权设置只通过内部控制
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // Only the original hybrid type is served. Any other hybrid type, or a parameter that is
        // not a banner, interstitial or rewarded video, yields null.
        int hybridType = adParam.getHybridType();
        if (hybridType != AdParam.Base.HYBRID_TYPE_ORGIN) {
            return null;
        }
        if (adParam instanceof AdParam.Banner) {
            return UnityLevelPlayBannerHelper.class;
        }
        if (adParam instanceof AdParam.Interstitial) {
            return UnityLevelPlayInterstitialHelper.class;
        }
        if (adParam instanceof AdParam.RewardVideo) {
            return UnityLevelPlayRewardVideoHelper.class;
        }
        return null;
    }
}
