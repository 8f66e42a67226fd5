/*
 * Initializes the Google Mobile Ads SDK for the ad core and maps each ad request type to the
 * helper class that loads it. The callback-based init posts a 30-second timeout to the work-handle
 * thread, then configures and starts the SDK on a work thread. The first of the timeout or the
 * completion listener to claim a shared flag reports the result, and an exception during setup
 * reports failure directly. The config-based init skips all work when the Admob app id is empty or
 * already initialized.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobBannerHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobRewardVideoHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobProvider extends BaseAdProvider {

    @Override
    public String getVersion() {
        return "23.2.0";
    }

    /**
     * Marks the provider as initializing, then races SDK startup against a timeout. Success
     * reaches initCallback on the UI thread, while failures are reported on whichever thread
     * detected them, after status 4 and a failure message are recorded.
     */
    @Override
    public void init(Context context, Activity activity, String appId, String appKey, IInitCallback initCallback){
        setIniting();
        // Set by whichever of the timeout or completion runs first, so the callback fires once
        final AtomicBoolean resultReported = new AtomicBoolean(false);
        // Reports failure if the SDK has not finished initializing within 30 seconds
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // If the completion listener already claimed the flag, the timeout does nothing.
                if (!resultReported.compareAndSet(false, true)) {
                    return;
                }
                setInited(appId);
                if (initCallback != null) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    initCallback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(timeoutRunnable, 30 * 1000L);
        ThreadHelper.postWorkThread(new Runnable(){
            @Override
            public void run() {
                try {
                    RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                    List<String> testDeviceIdList = JalnoRenAd.getInstance().getAdConfig().getAdmobDeviceIdList();
                    // A debug test id is used only when it is longer than 3 characters. It is
                    // added to the configured test device list if missing, and the list is created
                    // when the config has none.
                    if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length() > 3) {
                        if (testDeviceIdList == null) {
                            testDeviceIdList = new ArrayList<>();
                        }
                        if (!testDeviceIdList.contains(DebugUtil.admobTestId)) {
                            testDeviceIdList.add(DebugUtil.admobTestId);
                        }
                    }
                    // Test device ids are set only when at least one exists.
                    if (testDeviceIdList != null && !testDeviceIdList.isEmpty()) {
                        builder.setTestDeviceIds(testDeviceIdList);
                    }
                    // Every request is tagged as child-directed regardless of config.
                    builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
                    MobileAds.setRequestConfiguration(builder.build());

                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            // The timeout is cancelled first, so a normal completion cannot be
                            // followed by a timeout failure. setInited still runs if the timeout
                            // already fired, but no success callback is sent then.
                            if (timeoutRunnable != null) {
                                ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                            }
                            setInited(appId);
                            if (!resultReported.compareAndSet(false, true)) {
                                return;
                            }
                            ThreadHelper.postUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (initCallback != null) {
                                        initCallback.onSuccess();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e){
                    // A synchronous exception from configuration or initialize cancels the timeout
                    // and reports failure without checking resultReported.
                    LogUtil.e(() -> "AdmobProvider init", e);
                    if (timeoutRunnable != null) {
                        ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                    }
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
                    if (initCallback != null) {
                        initCallback.onFail();
                    }
                }
            }
        });
    }

    /**
     * Consent changes have no effect on this provider.
     */
    @Override
    public void updatePersonalData(boolean isConsent) {
    }

    /**
     * Returns null when nothing matches: banners with a hybrid type other than 0, interstitials
     * other than 0 or 1, and any other parameter type. The instanceof checks run in this order, so
     * the first match wins.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        Class clazz = null;
        if (param instanceof AdParam.Banner) {
            switch (param.getHybridType()) {
                case 0:
                    clazz = AdmobBannerHelper.class;
                    break;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            clazz = AdmobRewardVideoHelper.class;
        } else if (param instanceof AdParam.Native) {
            clazz = AdmobNativeHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            // 0: plain interstitial, 1: interstitial rendered from a native ad
            switch (param.getHybridType()) {
                case 0:
                    clazz = AdmobInterstitialHelper.class;
                    break;
                case 1:
                    clazz = AdmobInterstitialHybridNativeHelper.class;
                    break;
            }
        }
        return clazz;
    }

    /**
     * Config-driven entry point that delegates to the three-argument init with the Admob app id
     * and an empty app key.
     */
    @Override
    public void init(Context context, AdConfig adConfig) {
        if (isInited(adConfig.getAdmobAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(adConfig.getAdmobAppId())) {
            init(context, adConfig.getAdmobAppId(), "");
        }
    }
}
