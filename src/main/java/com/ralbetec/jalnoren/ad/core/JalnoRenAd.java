/*
 * Routes every ad request from the app to the right ad network's provider, behind one process-wide
 * object. Most calls read the AdProviderType from their AdParam, get a BaseAdProvider from
 * AdProviderLoader using the Application held by JalnoRenAdHelper, and forward to it. When no
 * provider is found, the call returns false or null, reports a 50002 or 50003 failure to the
 * listener, or does nothing. init must come first: it stores the Application and the AdConfig,
 * then on a worker thread applies demo ids and default placement labels to that config and
 * initializes each provider the loader can supply. That one AdConfig object is shared later by
 * initAd, updateLimitThirdAd and the device-info wrapper.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Only one instance exists, reached through getInstance. The private constructor keeps callers
 * from making a second one with its own config.
 */
public class JalnoRenAd {
    /**
     * Starts as a fresh AdConfig, so getters called before init find an object rather than null.
     * init replaces it with the caller's object, and initAd and updateLimitThirdAd then change
     * that same object in place.
     */
    private AdConfig mAdConfig;

    /**
     * Built on the first getDeviceCallBack call and reused after that. It stores no device data of
     * its own and looks up the current config's callback on every call.
     */
    private AdConfig.DeviceCallBack defaultDeviceCallBack;//默认的设备信息接口

    private JalnoRenAd() {
        mAdConfig = new AdConfig();
    }

    public BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        return null;
    }


    /**
     * The close methods share one shape. A null context or param is logged and ignored. An unknown
     * provider (null type, or none from the loader) makes the call a silent no-op, because there
     * is no listener to tell.
     */
    public void closeBanner(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeBanner(context, param);
        }
    }

    public void closeFloatingBanner(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeFloatingBanner(context, param);
        }
    }

    public void closeInterstitial(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeInterstitial(context, param);
        }
    }

    public void closeNative(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, param);
        }
    }

    /**
     * Passes adNativeBean through without checking it, so a specific loaded native item can be
     * targeted. A null bean reaches the provider unchanged.
     */
    public void closeNative(Context context, AdParam.Native param, AdNativeBean adNativeBean) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, param, adNativeBean);
        }
    }

    public void closeRewardVideo(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeRewardVideo(context, param);
        }
    }

    public void closeSplash(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeSplash(context, param);
        }
    }


    public void closeVideoPatch(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeVideoPatch(context, param);
        }
    }

    /**
     * Reads from whichever AdConfig is current, so the result can change once init swaps in the
     * caller's config.
     */
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return mAdConfig.getAnalyticsEventRecorder();
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return mAdConfig.getThirdAnalyticsEventRecorder();
    }

    /**
     * The holder class is initialized on first access, so the instance is created once, lazily,
     * without explicit locking.
     */
    public static JalnoRenAd getInstance() {
        return JalnoRenAd.SingletonHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param adConfig 广告初始化允许
     */
    public void init(final Application context, final AdConfig adConfig) {
        // The cost logged at the end covers only the synchronous part of init, because provider
        // setup is posted to a worker thread.
        final long startTime = System.currentTimeMillis();
        // Runs first because getAdProvider takes its Application from JalnoRenAdHelper. Until this
        // call, every lookup would use whatever context the helper held before.
        JalnoRenAdHelper.init(context);
        // adConfig must be non-null, since the next line calls methods on it. From here on
        // mAdConfig and adConfig are the same object, and the posted task changes it later.
        mAdConfig = adConfig;
        // Logging turns on if either the debug flag or the logcat flag is set; both must be false
        // to keep it off.
        LogUtil.setDebug(adConfig.isDebug() || mAdConfig.isLogcat());
        LogUtil.setIsDemoMode(mAdConfig.isDemoMode());
        // The null check only guards the package-name lookup in this message. A null context is
        // still handed to the helper and to every provider init.
        LogUtil.i("JalnoRenAd", () -> "init packageName:" + (context != null ? context.getPackageName() : "")
                + ",versionName:" + "2.1.8.0"
                + ",versionCode:" + 2010800
                + ",release"
                + ",buildTime:" + "2024-10-22 11:07:33"
                + ",git_commit:" + "00eed9155323d378d74bb74f24bc14df250f4abb"
                + ",git_update:" + "'2024-10-18_10:05'"
                + ",git_branch:" + "develop-2.1.8.0"
                + ",minify_enabled:" + true
        );
        // Posted with a delay of zero, so init returns before any provider has been initialized. A
        // load issued right after init can reach a provider whose init has not yet run on the
        // worker thread.
        ThreadHelper.postWorkHandleThread(new Runnable() {
            @Override
            public void run() {
                DebugUtil.init();
                // Demo-id replacement and placement defaults run before the provider loop, so
                // every provider's init already sees the final ids in the config.
                enableDemoId(adConfig);
                setPlacementDescMap(adConfig);
                // Every enum constant is tried. The loader gives null for networks it cannot
                // supply, and those are skipped without error.
                for (AdProviderType adProviderType : AdProviderType.values()) {
                    if (adProviderType == null) {
                        continue;
                    }
                    // Uses the Application passed to init directly, not the helper lookup that
                    // getAdProvider uses.
                    BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
                    if (adProvider != null) {
                        LogUtil.i("JalnoRenAd", () -> "init ad in init() " + adProviderType.getName() + " version:" + adProvider.getVersion());
                        adProvider.init(context, adConfig);
                    }
                }
            }
        }, 0L);
        // On most runs this prints a small number, because the worker task is still running or
        // waiting when it is logged.
        LogUtil.i(() -> "init end, cost: " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * Fills defaults only when the config's map is null or empty. A caller map with even one entry
     * is kept whole and not merged, so a caller map of {1:"x"} leaves key 21 without a label.
     */
    private void setPlacementDescMap(AdConfig adConfig) {
        if (adConfig.getPlacementDescMap() == null || adConfig.getPlacementDescMap().isEmpty()) {
            // Keys are written partly in decimal and partly in hex. For example, 0x1a is 26, right
            // after the decimal 25, and 0x2711 is 10001. Watch the base when adding a key, to
            // avoid clashing with an existing entry.
            Map<Integer, String> placementDescMap = new HashMap<>();
            placementDescMap.put(1, "开屏");
            placementDescMap.put(2, "退屏");
            placementDescMap.put(4, "欢迎页-插屏");
            placementDescMap.put(5, "欢迎页-活动入口");
            placementDescMap.put(10, "休息页面");
            placementDescMap.put(16, "家长中心-插屏");
            placementDescMap.put(17, "banner");
            placementDescMap.put(21, "插屏");
            placementDescMap.put(23, "激励视频");
            placementDescMap.put(24, "家长中心-活动入口");
            placementDescMap.put(25, "小屏前贴片");
            placementDescMap.put(0x1a, "列表信息流");
            placementDescMap.put(0x1b, "MV前贴片");
            placementDescMap.put(0x1c, "MV暂停贴片");
            placementDescMap.put(0x1e, "bannerB1");
            placementDescMap.put(0x1f, "bannerB2");
            placementDescMap.put(0x20, "bannerB3");

            placementDescMap.put(0x29, "大屏banner");
            placementDescMap.put(0x2a, "小屏banner");
            placementDescMap.put(0x2b, "小屏bannerB3");
            placementDescMap.put(0x2c, "大屏前贴片");
            placementDescMap.put(0x2d, "大屏插屏");
            placementDescMap.put(0x2e, "大屏bannerB3");
            placementDescMap.put(0x2f, "休息页原生");
            placementDescMap.put(0x30, "小程序banner");
            placementDescMap.put(0x31, "小程序开屏广告位");
            placementDescMap.put(0x32, "小程序bannerB3");
            placementDescMap.put(0x34, "悬浮窗");
            placementDescMap.put(0x35, "下载页原生");
            placementDescMap.put(0x3d, "小屏bannerB1");
            placementDescMap.put(0x3e, "大屏bannerB1");
            placementDescMap.put(0x3f, "小程序bannerB1");
            placementDescMap.put(0x40, "MV浮标原生");
            placementDescMap.put(0x41, "国际化原生");
            placementDescMap.put(0x42, "vip中心-banner");
            placementDescMap.put(0x43, "vip中心-活动入口");
            placementDescMap.put(0x44, "浮窗");
            placementDescMap.put(0x46, "启屏banner");
            placementDescMap.put(0x47, "家长中心-大banner");
            placementDescMap.put(0x48, "VIP中心-权益banner下方运营入口");
            placementDescMap.put(0x2711, "欢迎页4Logo");
            placementDescMap.put(0x2712, "9Logo");
            placementDescMap.put(0x2713, "MV左侧推荐");
            placementDescMap.put(0x2714, "网页巴士车");
            placementDescMap.put(0x2715, "游戏层小火车");
            placementDescMap.put(0x2716, "本地盒子");
            placementDescMap.put(0x2717, "陪伴式自媒体");
            placementDescMap.put(0x2718, "网页巴士车-banner");
            placementDescMap.put(0x2719, "休息一下故事推荐");
            placementDescMap.put(0x271A, "会员中心支付成功推荐");
            // The finished map is set on the config in one call, so other readers never see a
            // partly filled default map through this setter.
            adConfig.setPlacementDescMap(placementDescMap);
        }
    }

    /**
     * 单独初始化渠道
     *
     * @param context       上下文
     * @param adProviderType 需要单独初始化的渠道
     */
    public void initAd(Context context, AdProviderType adProviderType, String appId) {
        // Shorthand that passes a null appKey, for networks that need only an id.
        initAd(context, adProviderType, appId, null);
    }

    /**
     * Initializes only the named provider, synchronously on the caller's thread, unlike init,
     * which posts the work to the worker thread.
     */
    public void initAd(Context context, AdProviderType adProviderType, String appId, String appKey) {
        LogUtil.i(() -> "JalnoRenAd initAd");
        // A null or empty appId returns before the shared config is touched, so nothing is
        // recorded and no provider is initialized.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i(() -> "JalnoRenAd initAd appId is empty");
            return;
        }
        // The id goes into the shared config first. enableDemoId then runs over the whole config,
        // so with the demo flag on, the value just set is passed through AdIdManager as well.
        mAdConfig.setSingleAppId(adProviderType, appId, appKey);
        enableDemoId(mAdConfig);
        // 获取 BaseAdProvider 对象并调用其 init 方法，传入适当的参数
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        if (baseAdProvider != null) {
            baseAdProvider.init(context, mAdConfig);
        }
    }

    /**
     * 启用DemoId
     *
     * @param adConfig 广告初始化允许
     */
    private void enableDemoId(AdConfig adConfig) {
        // With the demo flag off, the config is left exactly as given. With it on, each id or key
        // is passed with its provider type through AdIdManager, and the result replaces the stored
        // value.
        if (adConfig.isUseDemoIdForApp()) {
            // The config is logged before and after replacement, so a debug log shows which ids
            // changed.
            LogUtil.i(() -> "启用替换DemoId, 原adConfig：" + adConfig);
            adConfig.setBaiduAppId(AdIdManager.getAppId(adConfig.getBaiduAppId(), AdProviderType.BAIDU));
            adConfig.setCsjAppId(AdIdManager.getAppId(adConfig.getCsjAppId(), AdProviderType.CSJ));
            adConfig.setGdtAppId(AdIdManager.getAppId(adConfig.getGdtAppId(), AdProviderType.GDT));
            adConfig.setKsAppId(AdIdManager.getAppId(adConfig.getKsAppId(), AdProviderType.KS));
            adConfig.setToponAppId(AdIdManager.getAppId(adConfig.getToponAppId(), AdProviderType.TOPON));
            adConfig.setToponAppKey(AdIdManager.getAppKey(adConfig.getToponAppKey(), AdProviderType.TOPON));
            adConfig.setOppoAppId(AdIdManager.getAppId(adConfig.getOppoAppId(), AdProviderType.OPPO));
            adConfig.setVivoAppId(AdIdManager.getAppId(adConfig.getVivoAppId(), AdProviderType.VIVO));
            adConfig.setPddAppId(AdIdManager.getAppId(adConfig.getPddAppId(), AdProviderType.PDD));
            adConfig.setPddAppKey(AdIdManager.getAppId(adConfig.getPddAppKey(), AdProviderType.PDD));
            adConfig.setPddApiAppId(AdIdManager.getAppId(adConfig.getPddApiAppId(), AdProviderType.PDDAPI));
            adConfig.setPddApiAppKey(AdIdManager.getAppId(adConfig.getPddApiAppKey(), AdProviderType.PDDAPI));
            adConfig.setJdAppId(AdIdManager.getAppId(adConfig.getJdAppId(), AdProviderType.JD));
            adConfig.setUmengAppId(AdIdManager.getAppId(adConfig.getUmengAppId(), AdProviderType.UMENG));
            adConfig.setBeiziAppId(AdIdManager.getAppId(adConfig.getBeiziAppId(), AdProviderType.BEIZI));
            adConfig.setMangguoAppId(AdIdManager.getAppId(adConfig.getMangguoAppId(), AdProviderType.MANGGUO));
            adConfig.setTanxAppId(AdIdManager.getAppId(adConfig.getTanxAppId(), AdProviderType.TANX));
            //国外
            adConfig.setAdmobAppId(AdIdManager.getAppKey(adConfig.getAdmobAppId(), AdProviderType.ADMOB));
            adConfig.setVungleAppId(AdIdManager.getAppKey(adConfig.getVungleAppId(), AdProviderType.VUNGLE));
            adConfig.setApplovinAppId(AdIdManager.getAppKey(adConfig.getApplovinAppId(), AdProviderType.APPLOVIN));
            adConfig.setInmobinAppId(AdIdManager.getAppKey(adConfig.getInmobinAppId(), AdProviderType.INMOBI));
            adConfig.setIronSourceAppId(AdIdManager.getAppKey(adConfig.getIronSourceAppId(), AdProviderType.IRONSOURCE));
            LogUtil.i(() -> "启用替换DemoId, 现adConfig：" + adConfig);
        }
    }

    /**
     * Unlike the show methods, pause and resume reject a null Activity here instead of passing it
     * on to the provider.
     */
    public void pause(Activity activity, AdParam.Base param) {
        if (activity == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.pause(activity, param);
        }
    }

    public void resume(Activity activity, AdParam.Base param) {
        if (activity == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.resume(activity, param);
        }
    }

    /**
     * Walks every provider type using the given context and updates each one the loader supplies.
     * Networks that are not present are skipped, and no context check is made here.
     */
    public void updatePersonalData(Context context, boolean isPersonalData) {
        AdProviderType[] adProviderTypes = AdProviderType.values();
        for (AdProviderType adProviderType : adProviderTypes) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (baseAdProvider != null) {
                baseAdProvider.updatePersonalData(isPersonalData);
            }
        }
    }

    /**
     * The wrapper object itself must be non-null, since its getters are called first. A null
     * context or param only logs, and the listener is never called. A missing provider reports
     * 50003, first through onRequestFail, then through onFail.
     */
    public void getBiddingPrice(IC2sGetPriceParam iC2sGetPriceParam) {
        Context context = iC2sGetPriceParam.getContext();
        AdParam.Base param = iC2sGetPriceParam.getParam();
        IAdListener.BaseListener listener = iC2sGetPriceParam.getListener();
        if (context != null && param != null) {
            BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
            if (baseAdProvider != null) {
                baseAdProvider.getBiddingPrice(iC2sGetPriceParam);
            } else if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                listener.onFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
            }
        } else {
            LogUtil.e(() -> "param wrong");
        }
    }

    /**
     * The load methods share this shape: bad input logs and returns with no callback. A missing
     * provider reports 50002, onRequestFail followed by onFail, and only if a listener was given.
     */
    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener bannerListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadBanner(context, param, bannerListener);
        } else if (bannerListener != null) {
            bannerListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            bannerListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * Forwards to the provider's loadFloatBanner, whose name differs from this facade method's.
     */
    public void loadFloatingBanner(Context context, final AdParam.FloatingBanner param, IAdListener.FloatingBannerListener floatingBannerListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadFloatBanner(context, param, floatingBannerListener);
        } else if (floatingBannerListener != null) {
            floatingBannerListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            floatingBannerListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener interstitialListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadInterstitial(context, param, interstitialListener);
        } else if (interstitialListener != null) {
            interstitialListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            interstitialListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener nativeListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadNative(context, param, nativeListener);
        } else if (nativeListener != null) {
            nativeListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            nativeListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * Full-screen video loads follow the same missing-provider path with code 50002. There is a
     * matching show, destroy and loaded check, but no close method for this kind.
     */
    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener fullVideoListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadFullVideo(context, param, fullVideoListener);
        } else if (fullVideoListener != null) {
            fullVideoListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            fullVideoListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadRewardVideo(context, param, rewardVideoListener);
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            rewardVideoListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener splashListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadSplash(context, param, splashListener);
        } else if (splashListener != null) {
            splashListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            splashListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * The listener here is a VideoPatchListener despite the parameter's name, and it gets the same
     * 50002 fallback as the other loads.
     */
    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener splashListener) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadVideoPatch(context, param, splashListener);
        } else if (splashListener != null) {
            splashListener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            splashListener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * lossPrice is passed on as given, with no range or sign check at this level.
     */
    public void sendBiddingPrice(Context context, AdParam.Base param, float lossPrice) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.sendBiddingPrice(context, param, lossPrice);
        }
    }

    /**
     * adBiddingResult is not checked here; a null result reaches the provider unchanged.
     */
    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult adBiddingResult) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.setBiddingResult(context, param, adBiddingResult);
        }
    }

    /**
     * Short overloads like this one fill the optional event listener and native bean with null
     * before delegating.
     */
    public boolean showBanner(Activity activity, AdParam.Banner param) {
        return showBanner(activity, param, null, null);
    }

    /**
     * The show methods check only param. A null Activity is passed on to the provider, and the
     * result is the provider's answer, or false when no provider exists.
     */
    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showBanner(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param) {
        return showFloatingBanner(activity, param, null, null);
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFloatingBanner(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param) {
        return showFullVideo(activity, param, null);
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener onAdEventListener) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFullVideo(activity, param, onAdEventListener);
        } else {
            return false;
        }
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param) {
        return showInterstitial(activity, param, null, null);
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showInterstitial(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    /**
     * The ViewGroup is the container the provider is given to show the native ad in; this overload
     * supplies no event listener.
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup viewGroup, AdNativeBean adNativeBean) {
        return showNative(activity, param, viewGroup, null, adNativeBean);
    }

    /**
     * adNativeBean and viewGroup are not checked here; the provider decides what null means for
     * either.
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup viewGroup, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showNative(activity, param, viewGroup, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param) {
        return showRewardVideo(activity, param, null, null);
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showRewardVideo(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    public boolean showSplash(Activity activity, AdParam.Splash param) {
        return showSplash(activity, param, null, null);
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showSplash(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param) {
        return showVideoPatch(activity, param, null, null);
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener onAdEventListener, AdNativeBean adNativeBean) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showVideoPatch(activity, param, onAdEventListener, adNativeBean);
        } else {
            return false;
        }
    }

    /**
     * The loaded checks return false for bad input, for a missing provider and for a provider that
     * is not ready. A false alone does not tell these cases apart.
     */
    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isInterstitialLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isBannerLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFloatingBannerLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFullVideoLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isNativeLoaded(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isNativeLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isSplashLoaded(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isSplashLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isRewardVideoLoaded(context, param);
        } else {
            return false;
        }
    }

    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isVideoPatchLoaded(context, param);
        } else {
            return false;
        }
    }

    /**
     * Calls the loader directly with the given context. Unlike getAdProvider, there is no null
     * check on the type before the loader is reached.
     */
    public boolean isSupportAdProvider(Context context, AdProviderType adProviderType) {
        return AdProviderLoader.loadAdProvider(context, adProviderType) != null;
    }

    public String getVersion() {
        return "2.1.8.0";
    }

    /**
     * The destroy methods use the same guard as the close methods: bad input logs, and a missing
     * provider makes the call do nothing.
     */
    public void destroyInterstitial(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyInterstitial(context, param);
        }
    }

    public void destroyBanner(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyBanner(context, param);
        }
    }

    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFloatingBanner(context, param);
        }
    }

    public void destroyFullVideo(Context context, AdParam.FullVideo param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFullVideo(context, param);
        }
    }

    public void destroyNative(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyNative(context, param);
        }
    }

    public void destroyRewardVideo(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyRewardVideo(context, param);
        }
    }

    public void destroySplash(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroySplash(context, param);
        }
    }

    public void destroyVideoPatch(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyVideoPatch(context, param);
        }
    }

    /**
     * Every available provider is destroyed with the given context first. Only then is the shared
     * worker thread shut down, so provider teardown happens before ThreadHelper stops.
     */
    public void destroy(Context context) {
        AdProviderType[] adProviderTypes = AdProviderType.values();
        for (AdProviderType adProviderType : adProviderTypes) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (baseAdProvider != null) {
                baseAdProvider.destroy(context);
            }
        }
        ThreadHelper.shutdown();
    }

    /**
     * Returns whatever Application JalnoRenAdHelper holds. That is the one init stored, and
     * getAdProvider relies on it for every routed call.
     */
    public Application getContext() {
        return JalnoRenAdHelper.getContext();
    }

    /**
     * Changes the current config in place. A later init that installs a different AdConfig drops
     * this setting unless the new config carries it too.
     */
    public void updateLimitThirdAd(boolean isLimitThirdAd) {
        if (mAdConfig != null) {
            mAdConfig.setLimitThirdAd(isLimitThirdAd);
        }
    }

    /**
     * Returns the live config object, not a copy made here, so changes a caller makes through it
     * affect every later routed call and provider init that reads it.
     */
    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    /**
     * Returns one wrapper whose methods forward to the current config's DeviceCallBack at call
     * time. With no config or no callback, each method falls back to the base DeviceCallBack
     * behaviour. Callers can keep the wrapper; it follows later config changes.
     */
    public AdConfig.DeviceCallBack getDeviceCallBack() {
        if (defaultDeviceCallBack == null) {
            defaultDeviceCallBack = new AdConfig.DeviceCallBack() {
                // Looked up on every call rather than saved, so a callback set on the config after
                // the wrapper was built is still used.
                AdConfig.DeviceCallBack getDeviceCallback() {
                    return JalnoRenAd.this.getAdConfig() == null ? null : JalnoRenAd.this.getAdConfig().getDeviceCallBack();
                }

                @Override
                public String getImei() {
                    // With the config's callback null, this returns super.getImei(). Once a
                    // callback is set, the same wrapper forwards getImei to it with no rebuild.
                    return getDeviceCallback() == null ? super.getImei() : getDeviceCallback().getImei();
                }

                @Override
                public String[] getImeis() {
                    return getDeviceCallback() == null ? super.getImeis() : getDeviceCallback().getImeis();
                }

                @Override
                public String getOaid() {
                    return getDeviceCallback() == null ? super.getOaid() : getDeviceCallback().getOaid();
                }

                @Override
                public boolean canUseOaid() {
                    // The permission-style checks follow the same rule: the config's callback
                    // decides when present, otherwise the base class answer is used.
                    return getDeviceCallback() == null ? super.canUseOaid() : getDeviceCallback().canUseOaid();
                }

                @Override
                public boolean canUsePhoneState() {
                    return getDeviceCallback() == null ? super.canUsePhoneState() : getDeviceCallback().canUsePhoneState();
                }

                @Override
                public String getMacAddress() {
                    return getDeviceCallback() == null ? super.getMacAddress() : getDeviceCallback().getMacAddress();
                }

                @Override
                public String getAndroidId() {
                    return getDeviceCallback() == null ? super.getAndroidId() : getDeviceCallback().getAndroidId();
                }

                @Override
                public boolean canUseMacAddress() {
                    return getDeviceCallback() == null ? super.canUseMacAddress() : getDeviceCallback().canUseMacAddress();
                }
            };
        }
        return defaultDeviceCallBack;
    }

    /**
     * The listener lookups return null on a null param or a missing provider. Otherwise they
     * return whatever listener the provider has kept for this param, which may also be null.
     */
    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getBannerListener(param);
        }
        return null;
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFloatingBannerListener(param);
        }
        return null;
    }

    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getNativeListener(param);
        }
        return null;
    }

    public IAdListener.InterstitialListener getInterstitialListener(Context context, AdParam.Interstitial param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getInterstitialListener(param);
        }
        return null;
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getRewardVideoListener(param);
        }
        return null;
    }

    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFullVideoListener(param);
        }
        return null;
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getSplashListener(param);
        }
        return null;
    }


    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        if (param == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getVideoPatchListener(param);
        }
        return null;
    }

    /**
     * A null provider type returns null before the loader is reached. That null is what sends
     * callers down their "no provider" path. The context comes from JalnoRenAdHelper, which init
     * sets.
     */
    private BaseAdProvider getAdProvider(AdProviderType adProviderType) {
        // This always resolves to this same object, since there is only one instance, so the
        // context comes from the helper that init filled in.
        Application context = JalnoRenAd.getInstance().getContext();
        if (adProviderType == null) {
            return null;
        }
        return AdProviderLoader.loadAdProvider(context, adProviderType);
    }

    /**
     * The instance is built when this holder class is first loaded, which the JVM does once, on
     * the first getInstance call.
     */
    private static class SingletonHolder {
        private static JalnoRenAd instance = new JalnoRenAd();
    }
}
