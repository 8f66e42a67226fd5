/*
 * Keeps one instance per (placement, scene) in AdPlacementManager's registry and starts one
 * mediation per accepted load, built by the subclass through createMediationManager. A load
 * records the placement and param, splits the units, logs a traffic request and hands both lists
 * to the mediation. The newest mediation serves showAd, isLoaded, getAvailableBAdInfo, close,
 * resume and pause. Every mediation also stays in a map by request id until it is removed or
 * destroyed. setLoaded, setLoadFail or destroy must clear the loading flag before another load is
 * accepted.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Loads one (placement, scene) for a facade: each load checks the placement's show quota, splits
 * its units into header bidding and waterfall, and runs them in a new mediation; the last
 * mediation shows the ad that won.
 */
public abstract class BaseAdLoadManager {
    protected static final String TAG = "SDK";
    protected final Context mContext;
    protected final String mPlacementId;
    protected final String mScene;
    /**
     * Every mediation started by load, keyed by its request id. It is kept until
     * removeMediationManager drops it or destroy destroys them all.
     */
    private final Map<String, BaseMediationManager<?>> mMediationMap = new ConcurrentHashMap<>();
    /**
     * The most recent mediation. It is volatile because load and destroy write it while show and
     * state queries read it, and most readers copy it to a local first.
     */
    protected volatile BaseMediationManager<?> mMediationManager;
    /**
     * Set when a load starts a mediation and cleared only by setLoaded, setLoadFail or destroy.
     * While it is set, further loads are ignored.
     */
    private volatile boolean mLoading;

    protected BaseAdLoadManager(Context context, String placementId, String scene) {
        // The application context is kept because the manager lives in a shared registry beyond
        // any one Activity.
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
        // A null scene is normalised so mScene is never null when used as a key in
        // AdPlacementManager calls.
        mScene = scene == null ? "" : scene;
    }

    /** The one manager of this class for (placement, scene). */
    protected static <M extends BaseAdLoadManager> M getInstance(Class<M> clazz, String placementId, String scene, Supplier<M> factory) {
        // Locked on the class so two callers for the same pair cannot both create and register a
        // manager. The factory runs inside the lock.
        synchronized (BaseAdLoadManager.class) {
            BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
            // A registered manager is reused only when it is of the requested class. Otherwise a
            // new one is created and replaces it in the registry.
            if (clazz.isInstance(manager)) {
                return clazz.cast(manager);
            }
            M created = factory.get();
            AdPlacementManager.getInstance().putAdManager(placementId, scene, created);
            return created;
        }
    }

    /**
     * Each subclass supplies the mediation for its ad format. A fresh one is made for every
     * accepted load.
     */
    protected abstract BaseMediationManager<?> createMediationManager(Context context);

    protected void load(Context context, AdPlacement adPlacement, AdParam.Base param, LoadListener listener, boolean preload) {
        // A second load while one runs is dropped without calling the listener.
        if (mLoading) {
            LogUtil.iP(mPlacementId, TAG, () -> "load ignored: a load is running");
            return;
        }
        // The quota check comes before any state changes, so a capped placement fails through the
        // listener and leaves mLoading unset.
        AdError limitError = checkShowQuota(context, adPlacement);
        if (limitError != null) {
            listener.onFail(limitError);
            return;
        }
        param.setPlacementId(mPlacementId);
        // Stores the placement and param under (placement, scene) so showAd can later find the
        // placement's show interval.
        AdPlacementManager.getInstance().put(mPlacementId, mScene, adPlacement, param);
        List<AdPlacement.AdUnit> hbUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> waterfallUnits = new ArrayList<>();
        for (AdPlacement.AdUnit unit : adPlacement.getAdUnitList()) {
            // Bidding type 2 marks a header-bidding unit, and any other value goes to the
            // waterfall. List order is kept, so types 2, 0, 2 give two header-bidding units and
            // one waterfall unit.
            if (unit.getBiddingType() == 2) {
                hbUnits.add(unit);
            } else {
                waterfallUnits.add(unit);
            }
        }
        // A placement without units fails with 501 before mLoading is set.
        if (hbUnits.isEmpty() && waterfallUnits.isEmpty()) {
            listener.onFail(ErrorCode.getErrorCode("501", "no ad unit"));
            return;
        }
        mLoading = true;
        // A random id per load keys the mediation in mMediationMap and its tracking info.
        String requestId = UUID.randomUUID().toString();
        BaseMediationManager<?> mediationManager = createMediationManager(context);
        mediationManager.setCallbackListener(listener);
        mMediationMap.put(requestId, mediationManager);
        // The newest mediation becomes the one shown. Older ones stay in the map.
        mMediationManager = mediationManager;
        AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, null, "", 0, false, 0, null);
        // Records tracking type 101, which Const.TrackType labels "traffic request".
        AdTrackManager.getInstance(mContext).addAdTrackInfo(101, trackInfo);
        mediationManager.init(mPlacementId, requestId, adPlacement, new LoadParams(preload, param), mScene, hbUnits, waterfallUnits);
    }

    /** A load past the placement's daily or hourly show cap fails with 303 or 304. */
    private AdError checkShowQuota(Context context, AdPlacement adPlacement) {
        PlacementImpressionBean impression = AdLimitManager.getInstance(context).getPlacementImpressionInfo(mPlacementId);
        // A cap of zero or less means no cap. The day cap is checked first, so with capsByDay 5
        // and dayShowCount 5 the load fails with 303 even if the hour cap is also reached.
        if (adPlacement.getCapsByDay() > 0 && impression.dayShowCount >= adPlacement.getCapsByDay()) {
            addLimitEvent(adPlacement, 11);
            return ErrorCode.getErrorCode("303");
        }
        // Hourly cap, e.g. capsByHour 2 and hourShowCount 2 give 304.
        if (adPlacement.getCapsByHour() > 0 && impression.hourShowCount >= adPlacement.getCapsByHour()) {
            addLimitEvent(adPlacement, 12);
            return ErrorCode.getErrorCode("304");
        }
        return null;
    }

    /**
     * Records a limit event for the placement. The reason codes keep day cap, hour cap and show
     * interval apart.
     */
    private void addLimitEvent(AdPlacement adPlacement, int reason) {
        AdTrackInfo info = new AdTrackInfo();
        info.setPlacementId(mPlacementId);
        TrackingInfoUtil.setPlacementDataWithAdPlacement(info, adPlacement);
        AdStatManager.getInstance().addAdEvent(new AdEventBean(reason), info);
    }

    /** Shows the winner, unless the placement's show interval has not passed yet. */
    protected boolean showAd(Activity activity, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        // Copied once so a concurrent destroy cannot null it between the check and the show.
        BaseMediationManager<?> mediationManager = mMediationManager;
        if (mediationManager == null) {
            return false;
        }
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
        // A placement with no stored config or no positive interval skips this check. A positive
        // remaining interval blocks the show, logs reason 13 and returns false without touching
        // the mediation.
        if (adPlacement != null && adPlacement.getShowIntervalLimitMs() > 0
                && AdShowIntervalManager.getInstance().getRestShowInterval(mContext, mPlacementId, adPlacement.getShowIntervalLimitMs()) > 0) {
            addLimitEvent(adPlacement, 13);
            return false;
        }
        return mediationManager.show(activity, listener, adNativeBean);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded(boolean isShowCall) {
        BaseMediationManager<?> mediationManager = mMediationManager;
        // False until a load has created a mediation. After that, the newest mediation decides,
        // given whether the caller is about to show.
        return mediationManager != null && mediationManager.isLoaded(isShowCall);
    }

    public BAdInfo getAvailableBAdInfo() {
        BaseMediationManager<?> mediationManager = mMediationManager;
        return mediationManager == null ? null : mediationManager.getAvailableBAdInfo();
    }

    public void close(Context context) {
        BaseMediationManager<?> mediationManager = mMediationManager;
        if (mediationManager != null) {
            mediationManager.close(context);
        }
    }

    public void destroy(Context context) {
        // Destroys every mediation in the map, then the current one, and clears the loading flag
        // so a new load is accepted.
        for (BaseMediationManager<?> mediationManager : mMediationMap.values()) {
            mediationManager.destroy(context);
        }
        mMediationMap.clear();
        if (mMediationManager != null) {
            mMediationManager.destroy(context);
            mMediationManager = null;
        }
        mLoading = false;
    }

    public void resume(Activity activity) {
        if (mMediationManager != null) {
            mMediationManager.resume(activity);
        }
    }

    public void pause(Activity activity) {
        if (mMediationManager != null) {
            mMediationManager.pause(activity);
        }
    }

    public void clearCache() {
        // Clears the cached ads stored in AdCacheManager under this placement and scene.
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
    }

    public void setLoaded() {
        mLoading = false;
    }

    public void setLoadFail(AdError adError) {
        mLoading = false;
    }

    /**
     * Drops the request's mediation from the map without destroying it. The current mediation
     * field is left as it is.
     */
    public void removeMediationManager(String requestId) {
        mMediationMap.remove(requestId);
    }
}
