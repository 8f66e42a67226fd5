/*
 * Plugs an ad SDK into the app's banner and open-screen slots, reading an app id and unit ids from
 * the manifest whenever the server config lacks either id. The open screen takes two calls:
 * preloadOpenScreen stores the config, and showOpenScreen reads it, builds a StartupAdView and
 * starts the SDK splash. A shared flag lets only the first of present, failure or a three-second
 * timeout reach the callback. Banners of format 7 come straight from the SDK, while formats 5 and
 * 1 use SkyDexBannerView, whose refresh timer follows pause and resume.
 */
package com.jalnoren.plugin.skydex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.skydex.banner.SkyDexBannerView;
import com.jalnoren.plugin.skydex.banner.StartupAdView;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.talk2kiki.SkyDexBanner;
import com.ralbetec.jalnoren.talk2kiki.SkyDexBannerListener;
import com.ralbetec.jalnoren.talk2kiki.SkyDexSplash;
import com.ralbetec.jalnoren.talk2kiki.SkyDexSplashListenr;

/**
 * Describe:baidu skydex 平台
 */
public class PluginSkydex extends BasePlugin implements IBanner, IOpenScreen {
    private String channelName = "百度";
    /**
     * Used both as the manifest key for the open-screen unit id and as the source name passed to
     * onError when no usable config exists.
     */
    private String defaultUnitId = "A36_1";
    private AdConfigItemBean adConfig = null;
    private StartupAdView splashView = null;

    /**
     * Starts true and is set false on any open-screen error, failure or timeout; nothing in this
     * class sets it back to true.
     */
    private boolean openScreenReady = true;
    /**
     * Latch shared by the splash listener and the timeout task, so only the first of present,
     * failure or timeout reaches the callback.
     */
    private boolean openScreenShown = false;
    private SkyDexBannerView bannerView = null;

    private static final String bannerTag = "百度混淆banner";

    @Override
    public boolean check() {
        // Passes only with a non-empty app id plus at least one non-empty unit id; any exception
        // thrown while reading the manifest counts as not available.
        try {
            if (!TextUtils.isEmpty(getAppId())
                    && (!TextUtils.isEmpty(getBannerUnitId())
                    || !TextUtils.isEmpty(getFallbackUnitId())
                    || !TextUtils.isEmpty(getOpenScreenUnitId()))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private String getAppId() {
        return ManifestUtil.getValueWithSubString("A25");
    }

    private String getBannerUnitId() {
        return ManifestUtil.getValueWithSubString("A26");
    }

    private String getFallbackUnitId() {
        return ManifestUtil.getValueWithSubString("A36_2");
    }

    private String getOpenScreenUnitId() {
        return ManifestUtil.getValueWithSubString(defaultUnitId);
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean adConfigItemBean, final IPreloadOpenScreenCallback callback) {
        // 预加载开屏
        adConfig = adConfigItemBean;
    }

    @Override
    public void showOpenScreen(final ViewGroup parentContainer, final IShowOpenScreenCallback callback) {
        if (adConfig == null) {
            openScreenReady = false;
            if (callback != null) {
                callback.onError(defaultUnitId, "开屏数据为空");
            }
            return;
        }
        String appId = adConfig.getAdAppId();
        String unitId = adConfig.getAdUnitId();
        // If either config value is empty, both are replaced together from the manifest, so a
        // config unit id is never paired with a manifest app id.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            appId = getAppId();
            unitId = getOpenScreenUnitId();
        }
        // Fails at once, like a missing config, when the manifest values are empty too.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            openScreenReady = false;
            if (callback != null) {
                callback.onError(defaultUnitId, "开屏数据为空");
            }
            return;
        }
        if (callback != null) {
            callback.onRequest(channelName);
        }
        // Each show waits for its own present, failure or timeout.
        openScreenShown = false;
        // The SDK splash renders into this view's ad root, and the same view starts its countdown
        // once the ad presents.
        splashView = new StartupAdView(App.get(), parentContainer, callback);
        new SkyDexSplash(App.get().mainActivity, splashView.getAdRootView(), new SkyDexSplashListenr() {
            @Override
            public void onAdPresent() {
                LogUtil.e(channelName, "onAdPresent");
                // Example: a present at two seconds sets the latch, so the timeout task at three
                // seconds then does nothing.
                if (!openScreenShown) {
                    openScreenShown = true;
                    splashView.startCountdown();
                    if (callback != null) {
                        callback.onCreate(channelName);
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtil.e(channelName, "onAdDismissed");
                // Not guarded by the latch; it notifies the callback and then drops the splash
                // view reference.
                if (callback != null) {
                    callback.onDismissed(channelName);
                }
                splashView = null;
            }

            @Override
            public void onAdFailed() {
                LogUtil.e(channelName, "onAdFailed:");
                // A failure arriving after a present or after the timeout is only logged.
                if (!openScreenShown) {
                    openScreenShown = true;
                    openScreenReady = false;
                    if (callback != null) {
                        callback.onError(channelName, "广告展示异常");
                    }
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.e(channelName, "onAdClick");
                if (callback != null) {
                    callback.onClick(channelName);
                }
            }
        }, appId, unitId, true);

        // Runs 3000 ms after the request; if nothing has been reported by then, it marks the open
        // screen not ready and reports a timeout.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (!openScreenShown) {
                    openScreenShown = true;
                    openScreenReady = false;
                    if (callback != null) {
                        callback.onError(channelName, "time out");
                    }
                }
            }
        }, 3 * 1000);
    }

    @Override
    public boolean isOpenScreenReady() {
        return openScreenReady;
    }

    @Override
    public boolean checkBanner(AdConfigItemBean adConfigItemBean) {
        // 可以接多种模板
        return !(adConfigItemBean == null
                || (!TextUtils.equals("7", adConfigItemBean.getAdFormat())
                && !TextUtils.equals("5", adConfigItemBean.getAdFormat())
                && !TextUtils.equals("1", adConfigItemBean.getAdFormat())));
    }

    @Override
    public void preloadBanner(AdConfigItemBean adConfigItemBean, IBannerCallback callback) {
    }

    @Override
    public View createBannerView(AdConfigItemBean adConfigItemBean, final IBannerCallback callback) {
        if (!checkBanner(adConfigItemBean)) {
            return null;
        }
        String appId = adConfigItemBean.getAdAppId();
        String unitId = adConfigItemBean.getAdUnitId();
        // The fallback unit id depends on the format: 7 takes the banner key, while 5 and 1 take
        // the other key.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            appId = getAppId();
            if (TextUtils.equals("7", adConfigItemBean.getAdFormat())) {
                unitId = getBannerUnitId();
            } else {
                unitId = getFallbackUnitId();
            }
        }
        LogUtil.t("baidskydex createBannerView :" + appId + " " + unitId);
        // Returns null rather than a view when neither source yields both ids.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            return null;
        }
        if (TextUtils.equals("7", adConfigItemBean.getAdFormat())) {
            return createSkyDexBanner(appId, unitId, callback);
        } else {
            // Only the latest non-7 banner is kept, because onPause and onResume drive its refresh
            // timer through this field.
            bannerView = new SkyDexBannerView(App.get(), appId, unitId, callback);
            return bannerView;
        }

    }

    private View createSkyDexBanner(String appId, String unitId, final IBannerCallback callback) {
        // The callback is used without a null check here and in every listener method, so callers
        // must pass one.
        callback.onRequest(bannerTag);
        SkyDexBanner banner = new SkyDexBanner(App.get().getCurAct(), appId, unitId);
        banner.setListener(new SkyDexBannerListener() {
            @Override
            public void onAdReady() {
                LogUtil.e("banner onAdReady === ");
            }

            @Override
            public void onAdShow() {
                callback.onExposure(bannerTag);
            }

            @Override
            public void onAdClick() {
                // A click is reported both as a click and as leaving the app.
                callback.onClick(bannerTag);
                callback.onLeaveApp(bannerTag);
            }

            @Override
            public void onAdFailed() {
                callback.onError(bannerTag, "no reason");
            }

            @Override
            public void onAdClose() {
                callback.onDismiss(bannerTag);
            }
        });
        return banner;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Format 7 banners are not held in a field, so only a SkyDexBannerView has its refresh
        // paused here and resumed below.
        if (bannerView != null) {
            bannerView.stopRefreshTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startRefreshTimer();
        }
    }
}
