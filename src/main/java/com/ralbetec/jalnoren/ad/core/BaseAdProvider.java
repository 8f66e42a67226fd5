package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad network. A provider names the helper class of each format ({@link #getHelperClass});
 * it makes one helper per unit param (keyed by {@link AdParam.Base#getUniqueKey()}), so the load,
 * show and close of a param reach the same helper. The network's SDK is started the first time a
 * unit of an app id loads.
 */
public abstract class BaseAdProvider {
    public static final int INIT_NONE = 0;
    public static final int INIT_ING = 1;
    public static final int INIT_SUCCESS = 2;
    public static final int INIT_FAIL = 4;

    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    protected int mInitStatus = INIT_NONE;
    protected String mInitFailMessage;
    private final Set<String> mInitedIds = ConcurrentHashMap.newKeySet();
    private final Map<String, BaseHelper> mHelperMap = new ConcurrentHashMap<>();

    public abstract String getVersion();

    /** Start-up init with the app's config. */
    public abstract void init(Context context, AdConfig adConfig);

    /** Starts the network's SDK for one app id. */
    public abstract void init(Context context, Activity activity, String appId, String appKey, IInitCallback callback);

    public void init(Context context, String appId, String appKey) {
        init(context, null, appId, appKey, null);
    }

    public abstract void updatePersonalData(boolean isPersonalData);

    /** The helper class for this param's format and hybrid type; null when not supported. */
    public abstract Class getHelperClass(Context context, AdParam.Base param);

    protected void setIniting() {
        mInitStatus = INIT_ING;
    }

    protected void setInited(String appId) {
        mInitStatus = INIT_SUCCESS;
        mInitedIds.add(String.valueOf(appId));
    }

    protected boolean isInited(String appId) {
        return mInitedIds.contains(String.valueOf(appId));
    }

    public void destroy(Context context) {
        for (BaseHelper helper : new ArrayList<>(mHelperMap.values())) {
            helper.destroy();
        }
        mHelperMap.clear();
    }

    /** The helper of this param, made (through its Context constructor) on first use. */
    public BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        if (param == null) {
            return null;
        }
        String key = param.getUniqueKey();
        BaseHelper helper = mHelperMap.get(key);
        if (helper != null) {
            return helper;
        }
        Class clazz = getHelperClass(context, param);
        if (clazz == null) {
            return null;
        }
        try {
            helper = (BaseHelper) clazz.getConstructor(Context.class).newInstance(context.getApplicationContext());
            helper.setPlacementId(param.getPlacementId());
            mHelperMap.put(key, helper);
            return helper;
        } catch (Exception e) {
            LogUtil.e(() -> "getBaseHelper " + clazz, e);
            return null;
        }
    }

    private BaseHelper findHelper(AdParam.Base param) {
        return param == null ? null : mHelperMap.get(param.getUniqueKey());
    }

    /** Loads after the network's SDK has started for the param's app id. */
    private void loadAfterInit(Context context, AdParam.Base param, Runnable load) {
        if (isInited(param.getAppId()) || mInitStatus == INIT_ING) {
            load.run();
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : UIUtil.getCurrentActivity();
        init(context, activity, param.getAppId(), param.getAppKey(), new IInitCallback() {
            @Override
            public void onSuccess() {
                load.run();
            }

            @Override
            public void onFail() {
                LogUtil.e(() -> getClass().getSimpleName() + " init fail: " + mInitFailMessage);
                load.run();
            }
        });
    }

    private static void notSupported(AdParam.Base param, IAdListener.BaseListener listener) {
        if (listener != null) {
            AdProviderType type = param.getAdProviderType();
            listener.onRequestFail(type, 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(type, 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseBannerHelper) {
                ((BaseBannerHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public void loadFloatBanner(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        notSupported(param, listener);
    }

    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseInterstitialHelper) {
                ((BaseInterstitialHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseNativeHelper) {
                ((BaseNativeHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        notSupported(param, listener);
    }

    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseRewardVideoHelper) {
                ((BaseRewardVideoHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseSplashHelper) {
                ((BaseSplashHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        loadAfterInit(context, param, () -> {
            BaseHelper helper = getBaseHelper(context, param);
            if (helper instanceof BaseVideoPatchHelper) {
                ((BaseVideoPatchHelper) helper).load(context, param, listener);
            } else {
                notSupported(param, listener);
            }
        });
    }

    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseBannerHelper
                && ((BaseBannerHelper) helper).show(activity, param, param.getContainer(), listener, adNativeBean);
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        return false;
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseInterstitialHelper
                && ((BaseInterstitialHelper) helper).show(activity, param, listener, adNativeBean);
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseRewardVideoHelper
                && ((BaseRewardVideoHelper) helper).show(activity, param, listener, adNativeBean);
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseSplashHelper
                && ((BaseSplashHelper) helper).show(activity, param, param.getContainer(), listener, adNativeBean);
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseVideoPatchHelper
                && ((BaseVideoPatchHelper) helper).show(activity, param, param.getContainer(), listener, adNativeBean);
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener listener) {
        return false;
    }

    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup container, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseNativeHelper
                && ((BaseNativeHelper) helper).showNative(activity, param, container, listener, adNativeBean);
    }

    private boolean isLoaded(AdParam.Base param) {
        BaseHelper helper = findHelper(param);
        return helper != null && helper.isLoaded();
    }

    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) {
        return isLoaded(param);
    }

    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        return isLoaded(param);
    }

    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) {
        return isLoaded(param);
    }

    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) {
        return isLoaded(param);
    }

    public boolean isNativeLoaded(Context context, AdParam.Native param) {
        return isLoaded(param);
    }

    public boolean isSplashLoaded(Context context, AdParam.Splash param) {
        return isLoaded(param);
    }

    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) {
        return isLoaded(param);
    }

    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) {
        return isLoaded(param);
    }

    public void closeBanner(Context context, AdParam.Banner param) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseBannerHelper) {
            ((BaseBannerHelper) helper).close(context, false);
        }
    }

    public void closeFloatingBanner(Context context, AdParam.FloatingBanner param) {
    }

    public void closeInterstitial(Context context, AdParam.Interstitial param) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseInterstitialHelper) {
            ((BaseInterstitialHelper) helper).close(context);
        }
    }

    public void closeNative(Context context, AdParam.Native param) {
        closeNative(context, param, null);
    }

    public void closeNative(Context context, AdParam.Native param, AdNativeBean adNativeBean) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseNativeHelper) {
            BaseNativeHelper nativeHelper = (BaseNativeHelper) helper;
            nativeHelper.callbackNativeClose(param, nativeHelper.getListener());
        }
    }

    public void closeRewardVideo(Context context, AdParam.RewardVideo param) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseRewardVideoHelper) {
            ((BaseRewardVideoHelper) helper).close(context);
        }
    }

    public void closeSplash(Context context, AdParam.Splash param) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseSplashHelper) {
            ((BaseSplashHelper) helper).close(context);
        }
    }

    public void closeVideoPatch(Context context, AdParam.VideoPatch param) {
        BaseHelper helper = findHelper(param);
        if (helper instanceof BaseVideoPatchHelper) {
            ((BaseVideoPatchHelper) helper).close(context);
        }
    }

    private void destroyHelper(AdParam.Base param) {
        BaseHelper helper = param == null ? null : mHelperMap.remove(param.getUniqueKey());
        if (helper != null) {
            helper.destroy();
        }
    }

    public void destroyInterstitial(Context context, AdParam.Interstitial param) {
        destroyHelper(param);
    }

    public void destroyBanner(Context context, AdParam.Banner param) {
        destroyHelper(param);
    }

    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner param) {
        destroyHelper(param);
    }

    public void destroyFullVideo(Context context, AdParam.FullVideo param) {
        destroyHelper(param);
    }

    public void destroyNative(Context context, AdParam.Native param) {
        destroyHelper(param);
    }

    public void destroyRewardVideo(Context context, AdParam.RewardVideo param) {
        destroyHelper(param);
    }

    public void destroySplash(Context context, AdParam.Splash param) {
        destroyHelper(param);
    }

    public void destroyVideoPatch(Context context, AdParam.VideoPatch param) {
        destroyHelper(param);
    }

    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseBannerHelper ? ((BaseBannerHelper) helper).getListener() : null;
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        return null;
    }

    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseNativeHelper ? ((BaseNativeHelper) helper).getListener() : null;
    }

    public IAdListener.InterstitialListener getInterstitialListener(AdParam.Interstitial param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseInterstitialHelper ? ((BaseInterstitialHelper) helper).getListener() : null;
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseRewardVideoHelper ? ((BaseRewardVideoHelper) helper).getListener() : null;
    }

    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        return null;
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseSplashHelper ? ((BaseSplashHelper) helper).getListener() : null;
    }

    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        BaseHelper helper = findHelper(param);
        return helper instanceof BaseVideoPatchHelper ? ((BaseVideoPatchHelper) helper).getListener() : null;
    }

    public void pause(Activity activity, AdParam.Base param) {
        BaseHelper helper = findHelper(param);
        if (helper != null) {
            helper.pause();
        }
    }

    public void resume(Activity activity, AdParam.Base param) {
        BaseHelper helper = findHelper(param);
        if (helper != null) {
            helper.resume();
        }
    }

    /** Asks for the price after the network's SDK has started for the param's app id, as loads do. */
    public void getBiddingPrice(IC2sGetPriceParam param) {
        loadAfterInit(param.getContext(), param.getParam(), () -> {
            BaseHelper helper = getBaseHelper(param.getContext(), param.getParam());
            if (helper != null) {
                helper.getBiddingPrice(param);
            } else if (param.getListener() != null) {
                param.getListener().onC2SBidResult(BiddingResult.fail(CoreErrorCode.getErrorMessage(50003)));
            }
        });
    }

    public void sendBiddingPrice(Context context, AdParam.Base param, float price) {
        BaseHelper helper = findHelper(param);
        if (helper != null) {
            helper.setBiddingPrice(price);
        }
    }

    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult result) {
        BaseHelper helper = findHelper(param);
        if (helper != null) {
            helper.setBiddingResult(result);
        }
    }
}
