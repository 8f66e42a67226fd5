/*
 * Plugs the InMobi SDK into the shared ad provider base: it picks the helper class for each ad
 * request type and starts the SDK for a media id. Startup races a 30-second timeout on the work
 * thread against the SDK's completion callback, and a shared AtomicBoolean lets whichever comes
 * first report to the callback while the other stays silent. Failures record status 4 and a
 * message in the inherited fields before onFail is called.
 */
package com.ralbetec.jalnoren.ad.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiBannerHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiNativeHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiRewardVideoHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.hybrid.InmobiInterstitialHybridNativeHelper;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class InmobiProvider extends BaseAdProvider {
    @Override
    public Class getHelperClass(Context activity, AdParam.Base adParam) {
        Class clazz = null;
        if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_ORGIN) {
                clazz = InmobiBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            clazz = InmobiRewardVideoHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            switch (adParam.getHybridType()) {
                case 0:
                    clazz = InmobiInterstitialHelper.class;
                    break;
                case 1:
                    clazz = InmobiInterstitialHybridNativeHelper.class;
                    break;
            }
        } else if (adParam instanceof AdParam.Native) {
            clazz = InmobiNativeHelper.class;
        }
        return clazz;
    }

    /**
     * 更新个性化推荐标识
     */
    @Override
    public void updatePersonalData(boolean isCurrentCountryInGdpr) {
    }

    @Override
    public void init(Context activity, AdConfig adConfig) {
        if (isInited(adConfig.getInmobinAppId())) {
            // 已经初始化完成
            return;
        }
        // An empty app id leaves the SDK uninitialised; a set one goes to another init overload
        // with an empty key.
        if (!TextUtils.isEmpty(adConfig.getInmobinAppId())) {
            init(activity, adConfig.getInmobinAppId(), "");
        }
    }

    @Override
    public void init(Context activity, Activity playgroundActivity, String mediaId, String
            appKey, final IInitCallback initCallback) {
        final AtomicBoolean notified = new AtomicBoolean(false);
        // Timeout path: fires after 30000 ms unless cancelled, and marks the media id inited even
        // though it reports failure; the flag keeps it from calling onFail after a success or
        // failure has already gone out.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!notified.compareAndSet(false, true)) {
                    return;
                }
                setInited(mediaId);
                if (null != initCallback) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    initCallback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, 30000);

        try {
            setIniting();

            // Consent is sent as an empty object unless the shared config is in debug mode, where
            // the three GDPR keys are filled in.
            JSONObject consentObject = new JSONObject();
            if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
                consentObject.put("gdpr_consent_available", true);
                consentObject.put("gdpr", "0");
                consentObject.put("gdpr_consent", "");
            }
            InMobiSdk.init(activity, mediaId, consentObject, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    LogUtil.i(() -> "InmobiAdSdk onInitializationComplete");
                    if (null != runnable) {
                        // Cancelling the timeout here keeps it from firing later; if it already
                        // fired, the compareAndSet calls below block a second notice.
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }
                    if (null == error) {
                        InMobiSdk.setIsAgeRestricted(true);// 告知sdk是儿童相关
                        setInited(mediaId);
                        if (null != initCallback && notified.compareAndSet(false, true)) {
                            initCallback.onSuccess();
                        }
                    } else {
                        // The failure status and message are stored only when this path wins the
                        // race and a callback exists.
                        if (null != initCallback && notified.compareAndSet(false, true)) {
                            mInitStatus = 4;
                            mInitFailMessage = "初始化错误 " + StackTraceUtil.ex2String(error);
                            initCallback.onFail();
                        }
                        LogUtil.i(() -> "InmobiAdSdk fail message:" + error.getMessage());
                    }
                }
            });
            if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
        } catch (Exception e) {
            LogUtil.e(() -> "InmobiProvider init", e);
            // A setup error cancels the timeout and reports failure at once, without checking the
            // flag.
            ThreadHelper.removeWorkHandleThread(runnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (null != initCallback) {
                initCallback.onFail();
            }
        }
    }

    @Override
    public String getVersion() {
        // Reports the linked InMobi SDK version rather than a version of this provider.
        return InMobiSdk.getVersion();
    }
}
