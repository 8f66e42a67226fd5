/*
 * Runs one ad load for a placement and scene through two streams that share this object's state.
 * The bidding stage starts all its units in one pass. The tiered waterfall moves units from a
 * waiting list into a requesting list tier by tier, under per-unit, per-tier and total timers.
 * Each first successful answer and each accepted C2S quote is added to AdCacheManager, and the
 * flags isFinishAllBidding and isFinishAllWaterFall record when each stream is done. Whichever end
 * path sees both flags set calls compareAndCallBackResult, which ranks the placement's cache
 * entries, reports wins and losses, and then delivers the winner, loads a winning C2S quote first,
 * or fails the load, while mHasReturnResult keeps the developer listener from hearing more than
 * one result. init must run first; show, isLoaded and getAvailableBAdInfo later read the chosen
 * entry or the cache, and destroy cancels timers and passes each saved load parameter to the
 * subclass destroy.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2SHeadBiddingHandler;
import com.ralbetec.jalnoren.ad.strategy.c2s.HeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.c2s.IBiddingRequestCallback;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestFailManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Generic over the parameter type a subclass shows and destroys; the base class casts cached
 * AdParam.Base values to T unchecked, so T has to match the parameters the providers build. Many
 * of the methods that change the pools and flags are synchronized on this instance, and the timer
 * runnables take the same lock before touching them.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    protected static final String TAG = "SDK";
    protected static final String TAG_COMPARE = "Compare";
    protected static final String TAG_BIDDING = "Bidding";
    final Class<T> typeParameterClass;
    /**
     * Holds the constructor's context weakly; handleLoadAd fails a unit with error "404" once it
     * has been cleared and otherwise hands it to loadAd.
     */
    protected WeakReference<Context> mActivityRef;
    /**
     * Application context taken from the constructor argument; trackers, limit managers and
     * provider lookup use it, so they do not depend on the weak reference.
     */
    protected Context mApplicationContext;
    protected AdPlacement mAdPlacement;

    /**
     * Developer-facing listener; onDevelopLoaded and onDevelopLoadFail read it when a result is
     * posted, and onAdLoaded calls its onAutoRefreshLoad when a unit already counted as a success
     * loads again.
     */
    protected com.ralbetec.jalnoren.ad.strategy.common.LoadListener mCallbackListener;

    /**
     * Cache entry and parameter picked by compareAndCallBackResult for a non-C2S winner;
     * getParamFromCache prefers it while it is still loaded, and init, show and destroy reset it
     * to null.
     */
    private Pair<T, AdCacheBean> needShowAdInfoPair = null;

    /**
     * Tracking info per bidding unit, saved by biddingResultCheck so the later win or loss report
     * can stamp loss reason, second price and win flag on the same object the load recorded.
     */
    private final Map<AdPlacement.AdUnit, AdTrackInfo> mBiddingAdTrackInfoMap = new ConcurrentHashMap<>();

    /**
     * Comma-joined provider type names of the waterfall units, built by startToRequestAd and
     * copied into each tracking info; units of types A, none and C give "A,,C".
     */
    protected String mAdUnitString;
    protected String mRequestId;
    protected String mPlacementId;
    protected String mScene;

    @Deprecated
    protected boolean mIsRefresh;
    protected boolean mPreload;
    /**
     * Re-entrancy guard for cleanBiddingCache: true only while that method loops over the bidding
     * units, and a call arriving meanwhile returns at once.
     */
    public volatile boolean isStartClearBiddingCache = false;
    /**
     * Both flags start as true, so a stream with no units counts as finished; init and the start
     * methods set a flag to false only when its list is non-empty, which lets the other stream's
     * end run the comparison without waiting.
     */
    private AtomicBoolean isFinishAllBidding = new AtomicBoolean(true);
    private AtomicBoolean isFinishAllWaterFall = new AtomicBoolean(true);
    /**
     * Set by the first compareAndCallBackResult through compareAndSet, so ranking and result
     * handling happen at most once per load however many end paths reach it.
     */
    private AtomicBoolean comparePriceControl = new AtomicBoolean(false);
    /**
     * Created by startToRequestHBAd; receives bidding outcomes both from loaded units via
     * biddingResultCheck and from C2S quotes via requestPriceC2S.
     */
    private IBiddingRequestCallback mBiddingCallback;
    /**
     * Bidding units that answered with success or failure; once the two sizes add up to mHBSize,
     * finishAllBiddingProcess ends the bidding stage before its timer. A null entry can be added
     * for a null unit.
     */
    private List<AdPlacement.AdUnit> mHBSuccessList = new ArrayList<>();
    private List<AdPlacement.AdUnit> mHBFailedList = new ArrayList<>();
    /**
     * Size of the bidding list including null entries, which is why a null unit is still pushed
     * through the failed list.
     */
    private int mHBSize;
    /**
     * Delay of the bidding-stage timeout in milliseconds; the 3000 default is replaced in init by
     * the placement's bidding total timeout.
     */
    protected int mHBWaitingToRequestTime = 3 * 1000;
    // 请求结果是否已回调给开发者
    protected volatile boolean mHasReturnResult = false;
    /**
     * Set when the total timer fires; after that, tier and unit timers and
     * addNextHierarchyAdUnitToPool return without requesting anything.
     */
    protected volatile boolean mHasTotalTimeout = false;
    /**
     * True from compareAndCallBackResult choosing a C2S quote until onWaterfallEndCallback next
     * runs; while set, answers from bidding-stage units take the waterfall path and a C2S answer
     * is delivered directly.
     */
    private boolean startC2SSecondaryRequest = false;
    // 当前层级
    protected int mCurrentHierarchyLevel = 0;
    /**
     * Keyed by the unit's getKeyForLoad; startAdRequest reuses a stored parameter for the same
     * key, and the bidding and waterfall result senders report nothing unless a parameter is
     * stored here.
     */
    protected Map<String, AdParam.Base> mLoadAdParamMap = new HashMap<>();// Map<keyForLoad, param>，各广告源的加载参数
    /**
     * Each parameter passed to loadAd or taken over from a cache hit is appended, and destroy
     * hands each one to the subclass destroy.
     */
    protected CopyOnWriteArrayList<AdParam.Base> mLoadParamList = new CopyOnWriteArrayList<>();// 保存所有加载参数
    protected List<Integer> mHierarchyLimitList = new ArrayList<>();// 价格模式下每个层级的广告源数量
    /**
     * True when the placement's request mode is 2; tier sizes then come from mHierarchyLimitList
     * instead of the placement's fixed hierarchy limit.
     */
    protected boolean mIsModePrice;
    /**
     * Set when the waterfall starts; onLoadedCallbackToDeveloper subtracts it from the delivery
     * time to get the fill time.
     */
    protected long mStartLoadTime;

    /**
     * Waterfall units not yet started, in configured order; addNextHierarchyAdUnitToPool moves
     * them from the front into mRequestingList.
     */
    protected List<AdPlacement.AdUnit> mRequestWaitingList;
    /**
     * Units of the current tier awaiting an answer; results, unit timeouts and tier timeouts
     * remove them, and the list emptying is what starts the next tier.
     */
    protected List<AdPlacement.AdUnit> mRequestingList;
    /**
     * Start time per unit id, read by onAdLoaded to compute the unit's fill time.
     */
    protected HashMap<String, Long> mAdUnitLoadTimeMap;
    // 每个广告源请求的超时队列中的runnable，保存在map中，用于在广告源中结束请求时，取出runnable，在延时队列中移除
    protected HashMap<String, Runnable> mAdUnitOverTimeRunnableMap;
    // key为层级索引，每个层级的所有广告源请求的超时队列中的runnable，保存在map中，用于在层级中结束请求时，取出runnable，在延时队列中移除
    protected HashMap<Integer, Runnable> mHierarchyOverTimeRunnableMap;
    // 一次加载中每个广告源的请求状态，用于排重回调
    // Map<unitId, status>
    protected Map<String, RequestStatus> mAdUnitReturnStatus;
    /**
     * Error reported when the whole load fails; it starts as error "501" and is overwritten in
     * place by copy with later failures recorded along the way.
     */
    protected AdError mLoadError;
    /**
     * The bidding units of this load, kept so cleanBiddingCache can purge their cache entries and
     * finishAllBiddingProcess can find units that never answered.
     */
    private List<AdPlacement.AdUnit> mBiddingAllList;
    /**
     * Parameter of the entry picked by the last show; close, pause and resume act on it and do
     * nothing before a show has picked one.
     */
    private T mShowParam;
    private LoadParams mLoadParams;

    /**
     * The waiting and requesting lists are synchronized wrappers, as worker and timer runnables
     * change them from other threads; context must be non-null since its application context is
     * read here.
     */
    public BaseMediationManager(Class<T> clazz, Context context) {
        typeParameterClass = clazz;
        mActivityRef = new WeakReference<>(context);
        mApplicationContext = context.getApplicationContext();
        mRequestWaitingList = Collections.synchronizedList(new ArrayList<>());
        mRequestingList = Collections.synchronizedList(new ArrayList<>());
        mAdUnitLoadTimeMap = new HashMap<>();
        mAdUnitOverTimeRunnableMap = new HashMap<>();// Map<unitId, runnable>
        mHierarchyOverTimeRunnableMap = new HashMap<>();// Map<层级索引, runnable>
        mAdUnitReturnStatus = new ConcurrentHashMap<>();
        mLoadError = ErrorCode.getErrorCode("501");
        mBiddingAllList = null;
        mShowParam = null;
        mLoadParams = null;
    }

    /**
     * Subclass hook that destroy(Context) calls once per saved load parameter.
     */
    public abstract void destroy(Context context, T param);

    /**
     * After this call the load keeps running, caching and tracking, but the developer listener is
     * no longer called on success or failure.
     */
    public void notifyCancelReturnResult() {
        LogUtil.iP(mPlacementId, TAG, () -> "notifyCancelReturnResult");
        hasCancelReturnResult = true;
    }

    boolean hasCancelReturnResult = false;

    /**
     * Ignored once the bidding stage has ended, so answers after the timeout are not counted.
     * Example: with mHBSize 3 and two successes, the first failure makes the sum 3 and ends the
     * stage without waiting for the timer.
     */
    private void addHBFailedList(AdPlacement.AdUnit adUnit) {
        if (isFinishAllBidding.get()) {
            return;
        }
        if (mHBFailedList != null) {
            mHBFailedList.add(adUnit);
        }

        if (mHBSuccessList.size() + mHBFailedList.size() >= mHBSize) {
            finishAllBiddingProcess(false);
        }

    }

    /**
     * Same counting rule as addHBFailedList; a success arriving after the stage ended is not
     * listed, though its cache entry stays.
     */
    private void addHBSuccessList(AdPlacement.AdUnit adUnit) {
        if (isFinishAllBidding.get()) {
            return;
        }

        if (mHBSuccessList != null) {
            mHBSuccessList.add(adUnit);
        }

        if (mHBSuccessList.size() + mHBFailedList.size() >= mHBSize) {
            finishAllBiddingProcess(false);
        }
    }

    /**
     * 添加展示时间展现次数限制相关
     */
    private void addLimitAfterShow(Context context, AdCacheBean adCacheBean) {
        // Does nothing unless the entry has a helper with tracking info. It records the show for
        // the show limits, updates the show-count fields of the tracking info, records event 104,
        // then stores the placement and unit show times for interval checks.
        if (adCacheBean == null || adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getTrackingInfo() == null) {
            return;
        }
        AdTrackInfo info = adCacheBean.getBaseHelper().getTrackingInfo();

        // 保存展示时间及展现次数
        AdLimitManager.getInstance(context).saveForShow(info.getFormat(), info.getPlacementId(), info.getAdUnitId());

        // 设置广告数据中展现次数相关参数
        TrackingInfoUtil.fillTrackingInfoInHandleAfterShow(mApplicationContext, info);
        AdTrackManager.getInstance(context).addAdTrackInfo(104, info);

        // 保存广告位及广告源展示时间
        AdShowIntervalManager.getInstance().savePlacementShowTime(context, info.getPlacementId());
        AdShowIntervalManager.getInstance().saveAdUnitIdShowTime(context, info.getPlacementId(), info.getAdUnitId());
    }

    /**
     * 添加该层下所有广告源到加载池中，同时发起加载
     */
    private synchronized void addNextHierarchyAdUnitToPool(int limit, long loadOverTimeMs) {
        // Returns, after cancelling every tier timer, once the total timer has fired or the
        // waterfall already ended, so a late timer cannot start a new tier.
        if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
            releaseHierarchyOverTimeRunnableMap();
            return;
        }
        // 瀑布流，mCurrentHierarchyLevel(index=0 --> level=1)
        removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
        mCurrentHierarchyLevel++;
        // In price mode, the tier size comes from mHierarchyLimitList instead of the configured
        // limit. Index 0 holds the first tier's size.
        if (mIsModePrice) {
            // 价格流，map(index=1 --> level=1,index=2-->level==2)
            int index = mCurrentHierarchyLevel - 1;// 转为key
            // For example, with list [2,3,1]: level 1 takes 2, level 2 takes 3,
            // level 3 takes 1, and level 4 is out of range, so it falls back to the limit passed
            // in.
            if (mHierarchyLimitList.size() > index && index >= 0) {
                limit = mHierarchyLimitList.get(index);
            }
        }
        final int finalHierarchyLimit = limit;
        // 操作两个集合，异步处理
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (mHasReturnResult) {
                        return;
                    }
                    if (!hasFinishAllRequest()) {
                        List<AdPlacement.AdUnit> waitingList = new ArrayList<>();
                        try {
                            synchronized (mRequestWaitingList) {
                                // Takes up to limit units from the front. Example: waiting
                                // [a,b,c,d,e] with limit 2 requests a and b at level 1 and leaves
                                // [c,d,e]; a limit of 0 moves nothing.
                                waitingList.addAll(mRequestWaitingList.subList(0, Math.min(finalHierarchyLimit, mRequestWaitingList.size())));
                            }
                            mRequestWaitingList.removeAll(waitingList);
                            mRequestingList.addAll(waitingList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool:start to request: waiting size:" + mRequestWaitingList.size() + "; requesting size:" + mRequestingList.size());
                        // The tier timer is registered before the requests start, under the level
                        // current when this runnable runs.
                        Runnable runnable = hierarchyOvertimeLoad(mCurrentHierarchyLevel, loadOverTimeMs, finalHierarchyLimit);
                        if (runnable != null) {
                            mHierarchyOverTimeRunnableMap.put(mCurrentHierarchyLevel, runnable);
                        }
                        for (AdPlacement.AdUnit adUnit : waitingList) {
                            startAdRequest(adUnit);
                        }
                    } else {
                        // Nothing waiting and nothing in flight means the waterfall has run out of
                        // units; it ends as failed here, and once bidding is also done the
                        // comparison still considers any cached entry.
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
                        removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
                        onWaterfallErrorCallback(false, false);
                    }
                }
            }
        });
    }

    /**
     * Entry point for bidding-stage load results. The tracking info is stored before the callback
     * because the callback can end the stage and trigger the win and loss reports that read this
     * map; onSuccess and onFailed then add the unit to the success or failed list.
     */
    private void biddingResultCheck(boolean isSuccess, AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        mBiddingAdTrackInfoMap.put(adUnit, trackInfo);
        if (isSuccess) {
            if (mBiddingCallback != null) {
                mBiddingCallback.onSuccess(mRequestId, adUnit);
            }
        } else {
            if (mBiddingCallback != null) {
                mBiddingCallback.onFailed(mRequestId, adUnit);
            }
        }
    }

    /**
     * Force-removes the cache entries of this load's bidding units, skipping null units and empty
     * ids. It runs at the start of the bidding stage, when the head bid is below the floor price,
     * and after a show once bidding has ended.
     */
    private synchronized void cleanBiddingCache() {
        if (isStartClearBiddingCache) {
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "cleanBiddingCache");
        if (mBiddingAllList == null || mBiddingAllList.isEmpty()) {
            return;
        }
        isStartClearBiddingCache = true;
        for (AdPlacement.AdUnit adUnit : mBiddingAllList) {
            if (adUnit == null) {
                continue;
            }
            if (TextUtils.isEmpty(adUnit.getUnitId())) {
                continue;
            }
            AdCacheManager.getInstance().removeCacheForce(mPlacementId, mScene, adUnit.getUnitId(), adUnit.getHybridType());
        }
        isStartClearBiddingCache = false;
    }

    /**
     * Runs once per load, from the answer count reaching mHBSize or from the bidding timer,
     * whichever comes first. It passes the success list to onFinished, then reports loss reason 2
     * for bidding units that never answered and reason 3 for those that failed; when both lists
     * are empty it only calls onFinished and reports no losses.
     */
    private void finishAllBiddingProcess(boolean isTimeout) {
        synchronized (this) {
            if (isFinishAllBidding.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess 只执行一次， 拦截。。。 ");
                return;
            }
            isFinishAllBidding.set(true);
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess bidding流全部请求结束，timeout ：" + isTimeout);
            int successListCount = mHBSuccessList.size();
            int failListCount = mHBFailedList.size();
            if (successListCount <= 0 && failListCount <= 0) {
                if (mBiddingCallback != null) {
                    mBiddingCallback.onFinished(mRequestId, null);
                }
            } else {
                List<AdPlacement.AdUnit> successObjectList = new ArrayList<>();
                List<AdPlacement.AdUnit> failObjectList = new ArrayList<>();
                synchronized (this) {
                    if (successListCount > 0) {
                        successObjectList.addAll(mHBSuccessList);
                    }
                    if (failListCount > 0) {
                        failObjectList.addAll(mHBFailedList);
                    }
                }

                if (successObjectList.size() > 0) {
                    if (LogUtil.isDebug()) {
                        int c2sCount = 0;
                        for (AdPlacement.AdUnit unit : successObjectList) {
                            if (unit != null && unit.isC2sBidingType()) {
                                c2sCount = c2sCount + 1;
                            }
                        }
                        int finalC2sCount = c2sCount;
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess_successObjectList ：" + successObjectList.size() + "_其中询价成功：" + finalC2sCount + ",failObjectList ：" + failObjectList.size() + ",mHBSize :" + mHBSize + ",是否超时：" + isTimeout);

                    }
                    if (mBiddingCallback != null) {
                        mBiddingCallback.onFinished(mRequestId, successObjectList);
                    } else {
                        // Without a callback the flag is cleared again, which lets a later count
                        // or timer call run this method once more.
                        isFinishAllBidding.set(false);
                    }
                } else {
                    if (mBiddingCallback != null) {
                        mBiddingCallback.onFinished(mRequestId, null);
                    }
                }
                //无效的
                List<AdPlacement.AdUnit> invidObjectList = new ArrayList<>();
                //处理未返回的bidding
                invidObjectList.addAll(mBiddingAllList);
                // Unanswered units are all bidding units minus both answer lists. Example: units
                // [a,b,c] with successes [a] and failures [b] leave [c], which gets reason 2 while
                // b gets reason 3.
                invidObjectList.removeAll(successObjectList);
                invidObjectList.removeAll(failObjectList);

                if (invidObjectList != null) {
                    for (AdPlacement.AdUnit adUnit : invidObjectList) {
                        if (adUnit == null) {
                            continue;
                        }
                        sendBiddingLossResult(adUnit, null, 0, 2);
                    }
                }

                if (failObjectList != null && failObjectList.size() > 0 && !failObjectList.isEmpty()) {
                    for (AdPlacement.AdUnit adUnit : failObjectList) {
                        if (adUnit == null) {
                            continue;
                        }
                        sendBiddingLossResult(adUnit, null, 0, 3);
                    }
                }
            }
        }
    }

    /**
     * 开始请求广告
     */
    private void handleLoadAd(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdParam.Base param, AdTrackInfo trackInfo) {
        // A cleared weak context fails the unit with "404" before any request tracking is
        // recorded.
        if (mActivityRef == null || mActivityRef.get() == null) {
            onAdError(baseHelper, adUnit, ErrorCode.getErrorCode("404"), param);
            return;
        }

        // Event 1 and the request log are recorded on the calling thread before the load is posted
        // to the UI thread.
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(1, trackInfo);
        CommonSDKUtil.apiLog(trackInfo, "request", "start", "");

        Context appContext = mActivityRef.get();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JalnoRenAd.getInstance().getAdConfig().isAdFakeLoad();

                    // In this class loadAd only appends the parameter to mLoadParamList; the
                    // LoadListener routes a provider outcome back to onAdLoaded or onAdError. A
                    // throwable while starting the load fails the unit with "306" carrying the
                    // stack trace.
                    loadAd(appContext, param, new LoadListener(baseHelper));

                } catch (Throwable e) {
                    BaseMediationManager.this.onAdError(baseHelper, adUnit, ErrorCode.getErrorCode("306", "306", StackTraceUtil.getString(e)), param);
                }
            }
        });
    }

    /**
     * 是否请求完成，包括正在请求的列表和待请求的列表
     */
    private synchronized boolean hasFinishAllRequest() {
        // True only when no unit is waiting or in flight; unlike hasFinishLoad it ignores unit
        // timers.
        boolean hasFinishAllRequest = mRequestWaitingList.size() == 0 && mRequestingList.size() == 0;
        LogUtil.iP(mPlacementId, TAG, () -> "hasFinishAllRequest:" + "hierarchyLimit: " + (mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0) + ",requestWaitingPool: " + mRequestWaitingList.size() + ",requestingPool: " + mRequestingList.size() + ",hasFinishAllRequest: " + hasFinishAllRequest);
        return hasFinishAllRequest;
    }

    /**
     * 层级超时任务，超时且无缓存时请求下一层级
     */
    private Runnable hierarchyOvertimeLoad(Integer hierarchyLevel, long overTimeMs, int hierarchyLimit) {
        // A delay of zero or less means no tier timer, so the tier advances only when its
        // requesting list empties.
        if (overTimeMs <= 0) {
            return null;
        }
        Runnable overtimeLoad = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
                        return;
                    }
                    removeHierarchyOverTimeRunnable(hierarchyLevel);
                    if (mHasReturnResult) {
                        return;
                    }
                    // When the placement already has a cached ad the tier is left running instead
                    // of advancing. Otherwise the units still in flight are dropped from the pool
                    // and the next tier is requested with the same limit and delay; a dropped unit
                    // that answers later is still cached by onAdLoaded.
                    AdCacheBean adCacheInfo = AdCacheManager.getInstance().getCacheFromPlacementId(mPlacementId, true, mScene);
                    if (adCacheInfo == null) {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad");
                        if (!mRequestingList.isEmpty()) {
                            mRequestingList.clear();
                        }
                        addNextHierarchyAdUnitToPool(hierarchyLimit, overTimeMs);
                    } else {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad ，has cache, reject request next hierarchy ");
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(overtimeLoad, overTimeMs);
        return overtimeLoad;
    }

    /**
     * 该广告源已返回了结果
     */
    private boolean isAdUnitReturnResult(String key) {
        // False for unknown keys; a status created by startAdRequest stays false until a success,
        // an error or setStatusToFail marks it.
        if (mAdUnitReturnStatus.containsKey(key)) {
            if (mAdUnitReturnStatus.get(key) != null) {
                return mAdUnitReturnStatus.get(key).isReturnResult;
            }
        }
        return false;
    }

    /**
     * 该广告源返回了结果，且是成功的
     */
    private boolean isAdUnitReturnSuccessResult(String key) {
        // True only when the recorded return was a success; onAdLoaded uses it to tell a repeat
        // load from a late answer after a timeout or failure.
        if (mAdUnitReturnStatus.containsKey(key)) {
            if (mAdUnitReturnStatus.get(key) != null) {
                return mAdUnitReturnStatus.get(key).loadSuccess;
            }
        }
        return false;
    }

    /**
     * 广告源单独超时加载任务
     */
    private Runnable networkAdUnitOvertimeLoad(AdPlacement.AdUnit adUnit, long overTimeMs) {
        // The delay is the unit's own timeout; zero or less means no unit timer for this unit.
        if (overTimeMs <= 0) {
            return null;
        }
        Runnable overtimeLoad = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
                        return;
                    }
                    // 广告源单独超时主动移除
                    Runnable runnable = mAdUnitOverTimeRunnableMap.get(adUnit.unitId);
                    if (runnable != null) {
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }
                    mAdUnitOverTimeRunnableMap.remove(adUnit.unitId);

                    removeAdUnitFromPool(adUnit);
                    // Only a timeout that empties the tier advances the waterfall, using the
                    // placement's limit and interval, or 0 and 2000 ms when no placement is set.
                    if (mRequestingList.isEmpty()) {// 正在请求中列表为空则请求下一层级
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from networkAdOvertimeLoad");
                        int limit = mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0;
                        long runnableDelay = mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2 * 1000;
                        addNextHierarchyAdUnitToPool(limit, runnableDelay);
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(overtimeLoad, overTimeMs);
        return overtimeLoad;
    }

    /**
     * Overload used by LoadListener: the unit is taken from the helper, so the helper must be
     * non-null.
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdError adError) {
        onAdError(baseHelper, baseHelper.getAdUnit(), adError, null);
    }

    /**
     * Overload used by startAdRequest when no parameter is passed along.
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdError adError) {
        onAdError(baseHelper, adUnit, adError, null);
    }

    /**
     * 广告源请求失败回调
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdError adError, AdParam.Base param) {
        if (adUnit == null) {
            // A null unit (a gap in the config's list) only counts as a failed request.
            if (!isFinishAllBidding.get()) {
                addHBFailedList(null);
            } else if (mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {
                // Once bidding has ended, a null unit can still advance the waterfall when nothing
                // of the current tier is in flight.
                addNextHierarchyAdUnitToPool(mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0,
                        mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2 * 1000);
            }
            return;
        }
        // The unit leaves the pool before any duplicate check, and its helper is destroyed on the
        // UI thread even when this error is then ignored as a duplicate.
        removeAdUnitFromPool(adUnit);

        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // 释放广告源请求对象
                if (baseHelper != null) {
                    baseHelper.destroy();
                }
            }
        });

        boolean isFromHB = false;
        AdTrackInfo info = null;
        if (baseHelper != null) {
            info = baseHelper.getTrackingInfo();
            // Without tracking info nothing is recorded and neither stream is advanced.
            if (info == null) {
                return;
            }

            isFromHB = info.isFromHB();
            String key = info.getAdUnitId();

            // A unit already marked as returned, by a success, an earlier error or
            // setStatusToFail, is not reported again.
            if (isAdUnitReturnResult(key)) {
                return;
            }

            AdSourceRequestFailManager.getInstance().putAdSourceRequestFailTime(key, System.currentTimeMillis());

            Long time = mAdUnitLoadTimeMap.get(key);
            boolean hasOverLoad = false;
            Runnable runnable = mAdUnitOverTimeRunnableMap.get(key);
            // A timer still in the map means the error came before the unit timeout, so it is
            // cancelled; if the timer already fired or never existed, load status 1 is set.
            if (runnable != null) {
                ThreadHelper.removeWorkHandleThread(runnable);
                mAdUnitOverTimeRunnableMap.remove(key);
                hasOverLoad = true;
            }
            if (!hasOverLoad) {
                info.setLoadStatus(1);
            }

            CommonSDKUtil.apiLog(info, "request_result", "fail", adError.printStackTrace());
            info.setAdError(adError);
            AdTrackInfo finalInfo = info;
            // Fail counters and event 3 are written on a worker thread.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext)
                            .saveForAdSourceRequestFail(finalInfo.getFormat(), finalInfo.getPlacementId(), finalInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(JalnoRenAd.getInstance().getContext(), finalInfo);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(3, finalInfo);
                }
            });
        } else {
            // With no helper, as for a missing parameter, provider or helper, a tracking info is
            // built from the unit so the failure is still counted and recorded. isFromHB stays
            // false in this branch, so the failure takes the waterfall path below.
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request_result", "fail", adError.printStackTrace());

            AdTrackInfo trackInfo = new AdTrackInfo();
            trackInfo.setPlacementId(adUnit.getPlacementId());
            if (mAdPlacement != null) {
                trackInfo.setFormat(mAdPlacement.getFormat());
            }
            trackInfo.setAdUnitId(adUnit.getUnitId());
            trackInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(mApplicationContext, adUnit.getAdProviderType());
            if (baseAdProvider != null) {
                trackInfo.setAdVersion(baseAdProvider.getVersion());
            }
            trackInfo.setAdError(adError);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext)
                            .saveForAdSourceRequestFail(trackInfo.getFormat(), trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(mApplicationContext, trackInfo);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(3, trackInfo);
                }
            });
            info = trackInfo;
        }

        // Marks the unit as returned with failure, so any later answer from it is only tracked.
        recordAdUnitReturnStatus(adUnit.unitId, info, true, false, false);

        // Bidding-stage units go to the failed list; waterfall units, and any unit during the C2S
        // follow-up load, report loss reason 3 and start the next tier when this error emptied the
        // requesting list.
        if (isFromHB && !startC2SSecondaryRequest) {
            biddingResultCheck(false, adUnit, info);
        } else {
            sendWaterFallLossResult(adUnit, 3, info);

            if (mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {
                LogUtil.iP(mPlacementId, TAG, () -> "onAdError addNextHierarchyAdUnitToPool");
                int limit = mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0;
                long runnableDelay = mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2 * 1000;
                addNextHierarchyAdUnitToPool(limit, runnableDelay);
            }
        }
    }

    /**
     * 广告缓存广告加载成功
     *
     * @param param          广告三方初始化参数
     * @param adUnit         广告单元
     * @param info           广告跟踪数据
     * @param adNativeBean   广告数据
     * @param hierarchyIndex 层级
     */
    private void onCacheAdLoaded(AdParam.Base param, AdPlacement.AdUnit adUnit, AdTrackInfo info, List<AdNativeBean> adNativeBean, int hierarchyIndex) {
        // A cache hit counts as a successful answer with useCache set, which
        // compareAndCallBackResult later passes on as the isCache flag; nothing new is cached
        // since the entry already exists.
        recordAdUnitReturnStatus(adUnit.unitId, info, true, true, true);

        removeAdUnitFromPool(adUnit);
        LogUtil.iP(mPlacementId, TAG, () -> "onCacheAdLoaded: adProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.getUnitId() + ",adList:" + (adNativeBean != null ? adNativeBean.size() : ""));
        onWaterfallEndCallback(param, adUnit, adNativeBean, true, hierarchyIndex);
    }

    private void onErrorCallbackToDeveloper() {
        onErrorCallbackToDeveloper(false);
    }

    /**
     * 回调给开发者，请求失败
     */
    private void onErrorCallbackToDeveloper(boolean isFromDestroy) {
        // Runs at most once per load through mHasReturnResult, which also blocks any later success
        // delivery. It cancels the total timer, records the placement failure with mLoadError,
        // calls the listener unless cancelled or coming from destroy, and detaches the manager
        // when both streams are done.
        LogUtil.iP(mPlacementId, TAG, () -> "onErrorCallbackToDeveloper");
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
        // The tracking info has no provider type and carries the level reached when the load
        // failed.
        AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null);
        // 记录最后加载结束时的错误
        trackInfo.setAdError(mLoadError);
        // 广告位请求失败，记录失败次数
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).saveForPlacementRequestFail(trackInfo.getFormat(), trackInfo.getPlacementId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(mApplicationContext, trackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(103, trackInfo);
            }
        });

        if (!hasCancelReturnResult && !isFromDestroy) {
            onDevelopLoadFail(mLoadError);
        }
        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * 回调给开发者，请求成功
     */
    private void onLoadedCallbackToDeveloper(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> mAdObjectList, boolean isCache, int hierarchyIndex) {
        // A null parameter returns without setting mHasReturnResult, so another path can still
        // deliver or fail the load.
        if (param == null) {
            LogUtil.iP(mPlacementId, TAG, () -> "onLoadedCallbackToDeveloper param == null");
            return;
        }
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
        // Example: a waterfall started at 1000 and delivered at 1850 reports a fill time of 850
        // ms.
        long fillTime = System.currentTimeMillis() - mStartLoadTime;
        AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, param.getAdProviderType(), mAdUnitString, hierarchyIndex, mIsRefresh, param.getHybridType(), adUnit);
        trackInfo.setLoad(true);
        trackInfo.setFillTime(fillTime);
        // Reason 17 is set only when the winner came from a cache hit.
        if (isCache) {
            trackInfo.setReason(17);
        }
        // 广告位请求成功，重置广告位请求失败次数
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetPlacementRequestFail(trackInfo.getPlacementId());

                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(JalnoRenAd.getInstance().getContext(), trackInfo);

                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(102, trackInfo);
            }
        });
        // The placement's load manager for this scene is marked loaded before the listener is
        // called.
        BaseAdLoadManager baseAdLoadManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
        if (baseAdLoadManager != null) {
            baseAdLoadManager.setLoaded();
        }

        LogUtil.iP(mPlacementId, TAG, () -> "onDevelopLoaded adUnit:" + (adUnit != null ? adUnit.toString() : "") + ",hasCancelReturnResult:" + hasCancelReturnResult + ",baseAdManager:" + this);
        if (!hasCancelReturnResult) {
            onDevelopLoaded(param, adUnit, param.getAdProviderType(), mAdObjectList);
        }
        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * 瀑布流广告流程处理后调用成功了
     */
    private void onWaterfallEndCallback(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> mAdObjectList, boolean isCache, int hierarchyIndex) {
        // Called for each successful waterfall answer, cache hits included. The waterfall counts
        // as finished only when that answer leaves the requesting list empty; an answer while
        // others of the tier are still in flight just leaves its cache entry for the later
        // comparison.
        if (mRequestingList != null && mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {
            isFinishAllWaterFall.set(true);
        }
        // During the C2S follow-up load the next answer resets the flag, and only a C2S unit's
        // answer is delivered directly, skipping the comparison that already chose it.
        if (startC2SSecondaryRequest) {
            startC2SSecondaryRequest = false;
            if (adUnit.isC2sBidingType() && !mHasReturnResult) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,是竞价模式过来的，结束流程，返回数据");
                onLoadedCallbackToDeveloper(param, adUnit, mAdObjectList, isCache, hierarchyIndex);
            }
        } else if (isFinishAllWaterFall.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallEndCallback瀑布流请求结束");
            // 所有广告单元已请求完成
            releaseHierarchyOverTimeRunnableMap();
            if (mTotalOverTimeRunnable != null) {
                ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
            }
            // 判断bidding是否流程执行完毕
            if (isFinishAllBidding.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,和bidding比价");
                compareAndCallBackResult();
            } else {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,biding还未请求完成，等待");
            }
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求都已经结束了，不再接收新的数据");
        }

    }

    /**
     * 瀑布流广告流程处理后调用失败了
     */
    private void onWaterfallErrorCallback(boolean isSendLoss, boolean isFromDestroy) {
        // Marks the waterfall finished even while units are in flight. isSendLoss is true only
        // from the total timer: tier timers are then cancelled and each unit still requesting gets
        // loss reason 2 with the tracking info recorded when it started.
        isFinishAllWaterFall.set(true);
        if (isSendLoss) {
            releaseHierarchyOverTimeRunnableMap();
            if (mRequestingList != null && !mRequestingList.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : mRequestingList) {
                    if (adUnit == null) {
                        continue;
                    }
                    AdTrackInfo trackInfo = null;
                    if (mAdUnitReturnStatus != null) {
                        RequestStatus mRequestStatus = mAdUnitReturnStatus.get(adUnit.unitId);
                        if (mRequestStatus != null) {
                            trackInfo = mRequestStatus.mAdTrackInfo;
                        }
                    }
                    sendWaterFallLossResult(adUnit, 2, trackInfo);
                }
            }
        }
        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 瀑布流请求超时或请求广告都失败，列表为空时触发");
        // 来自销毁时直接结束，不回调开发者
        if (isFromDestroy) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 来自destroy，直接结束");
            // destroy sets mHasReturnResult before calling here, so onErrorCallbackToDeveloper
            // returns at its first check and only the flags change.
            onErrorCallbackToDeveloper(true);
            return;
        }
        // 判断bidding是否流程执行完毕
        if (!isFinishAllBidding.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求还未结束，等待");
            return;
        }
        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求结束，进入比价");
        // A failed waterfall still goes through the comparison, since bidding units may have left
        // usable cache entries.
        compareAndCallBackResult();
    }

    /**
     * 瀑布流广告展示时的上报
     */
    private void onWaterfallShowCallback(AdCacheBean adCacheBean) {
        // Only entries with a helper and unit go further, and the report is made only for tracking
        // info marked as a win.
        if (adCacheBean == null || adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getAdUnit() == null) {
            return;
        }
        sendShowAfterWinCountForWaterfall(adCacheBean.getBaseHelper().getAdUnit(), adCacheBean.getBaseHelper().getTrackingInfo());
    }

    /**
     * 记录广告源加载状态，用于排重回调，例如a先超时回调，但后续a的onLoad后还有回调，此时只能回调一次
     */
    private void recordAdUnitReturnStatus(String key, AdTrackInfo trackInfo, boolean isReturnResult, boolean loadSuccess, boolean useCache) {
        // Null keys are ignored. An existing status is updated in place but keeps its useCache
        // value, which is set only when the status is first created.
        if (key != null) {
            RequestStatus status = mAdUnitReturnStatus.get(key);
            if (status == null) {
                status = new RequestStatus(trackInfo, isReturnResult, loadSuccess, useCache);
                mAdUnitReturnStatus.put(key, status);
            } else {
                status.mAdTrackInfo = trackInfo;
                status.isReturnResult = isReturnResult;
                status.loadSuccess = loadSuccess;
            }
        }
    }

    /**
     * 释放原层级剩下的超时队列
     */
    private void releaseHierarchyOverTimeRunnableMap() {
        // Cancels every pending tier timer and empties the map; used when the waterfall ends, on
        // total timeout and on destroy.
        if (mHierarchyOverTimeRunnableMap != null) {
            for (Runnable runnable : mHierarchyOverTimeRunnableMap.values()) {
                if (runnable == null) {
                    continue;
                }
                ThreadHelper.removeWorkHandleThread(runnable);
            }
            mHierarchyOverTimeRunnableMap.clear();
        }

    }

    private synchronized void removeAdUnitFromPool(AdPlacement.AdUnit adUnit) {
        mRequestingList.remove(adUnit);
    }

    /**
     * 每个层级，当请求结束，即所有广告都返回时，要移除超时队列，请求成功回调时，在超时队列中移除等待任务
     */
    private void removeHierarchyOverTimeRunnable(int hierarchyLevel) {
        // onAdLoaded calls this with the answering unit's level, so one success stops its tier's
        // timer and the tier then advances only when its list empties.
        if (mHierarchyOverTimeRunnableMap != null && !mHierarchyOverTimeRunnableMap.isEmpty()) {
            Runnable runnable = mHierarchyOverTimeRunnableMap.get(hierarchyLevel);
            if (runnable != null) {
                ThreadHelper.removeWorkHandleThread(runnable);
                mHierarchyOverTimeRunnableMap.remove(hierarchyLevel);
            }
        }
    }

    private void removeRequestMediation() {
        // Detaches this manager from its placement's load manager only when both streams have
        // ended and a result was returned; show calls it again after each show.
        if (isFinishAllBidding.get() && isFinishAllWaterFall.get() && mHasReturnResult) {
            BaseAdLoadManager baseAdLoadManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
            if (baseAdLoadManager != null) {
                baseAdLoadManager.removeMediationManager(mRequestId);
            }
        }

    }

    /**
     * 记录询价请求
     */
    private void sendBiddingGetPriceRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement mAdPlacement, LoadParams mParams) {
        // Only units of bidding type 2 are recorded; the tracking info is built fresh at level 0
        // and recorded as event 11 before the quote request starts.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice is not biddingType: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice:adUnit" + adUnit);
        AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, mAdPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
        AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(11, trackInfo);
    }

    /**
     * 发送bidding竞败结果
     */
    private void sendBiddingLossResult(AdPlacement.AdUnit adUnit, AdProviderType winProviderType, float price, int lossReason) {
        // Reports a loss at most once per unit, for bidding type 2 only, skipping units whose sent
        // flag is set. The result reaches the provider through the saved load parameter; without
        // one nothing is sent and the flag stays unset.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult is not biddingType: " + adUnit);
            return;
        }

        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:adUnit:" + adUnit + " winAdProviderType:" + (winProviderType == null ? "" : winProviderType) + " winPrice:" +
                price + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));

        AdBiddingResult result = new AdBiddingResult();
        result.setWin(false);
        result.setPrice(price);
        result.setLossReason(lossReason);
        result.setWinAdProviderType(winProviderType);

        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            JalnoRenAd.getInstance().setBiddingResult(mApplicationContext, param, result);
            AdTrackInfo trackInfo = mBiddingAdTrackInfoMap.get(adUnit);
            if (trackInfo != null) {
                trackInfo.setLossReason(lossReason);// 竞败理由
            }

            // Event 9 is recorded only for these reasons, and for reason 3 only in price C2S mode;
            // reason 2, used for units that never answered, goes to the provider but is not
            // tracked.
            if (lossReason == 1
                    || lossReason == 4
                    || lossReason == 5
                    || lossReason == 6
                    || lossReason == 7
                    || (lossReason == 3 && param.isPriceC2SMode())) {
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(9, trackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:param is null");
        }

    }

    /**
     * 上报bid
     */
    private void sendBiddingPrice(AdPlacement.AdUnit adUnit, float price) {
        // Passes the winning price to the provider through the unit's saved load parameter; a null
        // unit or missing parameter only logs.
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:adUnit:" + adUnit + " price:" + price);
        AdParam.Base info = adUnit != null ? mLoadAdParamMap.get(adUnit.getKeyForLoad()) : null;
        if (info != null) {
            JalnoRenAd.getInstance().sendBiddingPrice(mApplicationContext, info, price);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:param is null");
        }
    }

    /**
     * 发送bidding胜出结果
     */
    private void sendBiddingSuccessResult(AdPlacement.AdUnit adUnit, float price, float secondPrice) {
        // Same guards as the loss report. The win result carries price and second price, the
        // stored bidding tracking info gets the second price and win flag, and event 8 is recorded
        // with that tracking info.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:adUnit" + adUnit + " price:" + price);
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(true);
        result.setPrice(price);
        result.setSecondPrice(secondPrice);

        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            JalnoRenAd.getInstance().setBiddingResult(mApplicationContext, param, result);
            AdTrackInfo trackInfo = mBiddingAdTrackInfoMap.get(adUnit);
            if (trackInfo != null) {
                trackInfo.setSecondPrice(secondPrice);
                trackInfo.setWin(true);
            }
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(8, trackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:param is null");
        }
    }

    /**
     * 胜出的广告展示后上报
     */
    private void sendShowAfterWinCountForWaterfall(AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        // Only tracking info marked as a win by sendWaterFallSuccessResult is recorded, as event
        // 10.
        if (trackInfo == null || !trackInfo.isWin()) {
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendShowAfterWinCountForWaterfall:adUnit:" + adUnit);
        AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(10, trackInfo);
    }


    /**
     * 发送竞败结果
     */
    private void sendWaterFallLossResult(AdPlacement.AdUnit adUnit, int lossReason, AdTrackInfo trackInfo) {
        // Mirror of sendBiddingLossResult for units whose bidding type is not 2; it shares the
        // unit's sent flag, so a unit reported by either path is not reported again. Nothing is
        // passed to the provider here, only tracking.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() == 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallLossResult 上报： " + adUnit.unitId);
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            if (trackInfo != null) {
                trackInfo.setLossReason(lossReason);// 竞败理由
            }
            if (lossReason == 1
                    || lossReason == 4
                    || lossReason == 5
                    || lossReason == 6
                    || lossReason == 7
                    || (lossReason == 3 && param.isPriceC2SMode())) {
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(9, trackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:param is null");
        }
    }

    /**
     * 发送胜利结果
     */
    private void sendWaterFallSuccessResult(AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        // The tracking info is marked as a win before the parameter check, so
        // sendShowAfterWinCountForWaterfall can report it at show time; event 8 and the sent flag
        // need the saved parameter.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() == 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallSuccessResult 上报： " + adUnit.unitId);

        if (trackInfo != null) {
            trackInfo.setWin(true);
        }

        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:adUnit" + adUnit);
        AdParam.Base init = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (init != null) {
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(8, trackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:param is null");
        }
    }

    /**
     * 价格模式下，按价格下降划分每个层级的广告源数量
     *
     * @param mAdPlacement mAdPlacement
     */
    private void setHierarchyLimitList(AdPlacement mAdPlacement) {
        // Walks the units in order and starts a new tier whenever a price is lower than the
        // previous one; equal or higher prices stay in the current tier. Example: prices
        // 5,5,3,3,3,1 give tier sizes [2,3,1]. The list is appended to, not cleared.
        if (mIsModePrice) {
            List<AdPlacement.AdUnit> adUnitList = mAdPlacement.getAdUnitList();
            if (adUnitList == null) {
                return;
            }
            // 当前层级的广告源数量
            int limit = 0;
            // 上一个广告源价格
            float lastPrice = 0;
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                float price = adUnit.getPrice();
                if (price < lastPrice) {
                    // 记录
                    mHierarchyLimitList.add(limit);
                    limit = 0;
                }
                limit++;
                lastPrice = price;
            }
            if (limit != 0) {
                mHierarchyLimitList.add(limit);
            }
        }
    }

    private void startAdRequest(AdPlacement.AdUnit adUnit) {
        startAdRequest(adUnit, false);
    }

    /**
     * Starts one unit, for the bidding stage when isFromHeader is true and for the waterfall
     * otherwise. A waterfall request can be answered from a loaded cache entry when caching is
     * enabled; other requests get a provider helper, a unit timer, a not-returned status, a start
     * time and a saved parameter before handleLoadAd.
     */
    private void startAdRequest(final AdPlacement.AdUnit adUnit, boolean isFromHeader) {
        if (adUnit == null) {
            // A null unit fails with error 300, which also becomes the load's final error, and is
            // counted through the null-unit branch of onAdError.
            AdError adError = ErrorCode.getErrorCode("300");
            mLoadError.copy(adError);
            onAdError(null, adUnit, adError);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", adError.printStackTrace());
            return;
        }
        LogUtil.iP(mPlacementId, TAG, () -> "startAdSourceRequest: adProviderType:" + adUnit.getAdProviderType() + ",getHybridType:" + AdParam.Base.getHybridTypeName(adUnit.getHybridType()) + ",unitId:" + adUnit.getUnitId());

        final AdProviderType adProviderType = adUnit.getAdProviderType();
        final int hybridType = adUnit.getHybridType();
        // 每个广告源对应一个跟踪数据
        AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, adProviderType, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, hybridType, adUnit);
        // 全局通用参数
        AdParam.Base globalParam = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        // 优先使用已保存的广告源参数
        AdParam.Base param = mLoadAdParamMap.containsKey(adUnit.getKeyForLoad()) ? mLoadAdParamMap.get(adUnit.getKeyForLoad()) : AdBusinessUtils.getParamFromAdUnit(mPlacementId, globalParam, adUnit);
        // A stored parameter wins over a freshly derived one, so a unit requested twice in one
        // load reuses it; with neither, the unit fails with 503 through the helper-less branch of
        // onAdError.
        if (param == null) {
            AdError adError = ErrorCode.getErrorCode("503", String.valueOf(adProviderType));
            onAdError(null, adUnit, adError);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", adError.printStackTrace());
            return;
        }
        // C2S units of bidding type 2 have their parameter flagged as independent C2S before the
        // request.
        if (adUnit.getBiddingType() == 2 && adUnit.isC2sBidingType()) {
            param.setIndependentC2S(true);
        }

        if (!isFromHeader) {
            // 优先从缓存拿数据，若有缓存，走加载成功回调，并停止请求
            if (mAdPlacement != null && mAdPlacement.isEnableCache()) {
                AdCacheBean adCacheInfo = AdCacheManager.getInstance().queryCacheIfExist(mPlacementId, adUnit, mScene);
                // The cached entry takes the freshly built parameter but keeps the cached
                // destination list. The success callback is posted to the UI thread and then
                // returns, so no unit timer or "not returned" status is recorded for it. A C2S
                // winner's cached entry is only its price quote: its ad is loaded now.
                if (adCacheInfo != null && adCacheInfo.isLoaded(mPlacementId)
                        && !(startC2SSecondaryRequest && adUnit.isC2sBidingType())) {
                    // 有缓存有数据，直接走加载成功回调
                    AdParam.Base cacheParam = adCacheInfo.getParam();
                    if (cacheParam != null && cacheParam.getDestParamList() != null) {
                        param.setDestParamList(cacheParam.getDestParamList());
                    }
                    adCacheInfo.setParam(param);// 更新参数
                    saveLoadParam(param);

                    mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());
                    mLoadAdParamMap.put(adUnit.getKeyForLoad(), param);

                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.iP(mPlacementId, "per", () -> mAdPlacement.isEnableCache() + "," + "_adUnit_cache_" + (adUnit.unitId));
                            onCacheAdLoaded(param, adUnit, trackInfo, adCacheInfo.getAdObjectList(), mCurrentHierarchyLevel);
                        }
                    });
                    return;
                }
            }// else 禁用缓存
        }// else 头部广告请求，不要缓存
        LogUtil.iP(mPlacementId, "per", () -> mAdPlacement.isEnableCache() + "," + "adUnit:" + adUnit.unitId);
        // 获取Provider
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(mApplicationContext, adProviderType);
        // 初始化数据
        BaseHelper baseHelper = adProvider != null ? adProvider.getBaseHelper(mApplicationContext, param) : null;
        // Without a provider or helper the unit fails with 302, which becomes the load's final
        // error; the extra source-fail event call sits in a catch that ignores any throwable.
        if (baseHelper == null) {
            AdError adError = ErrorCode.getErrorCode("302", String.valueOf(adProviderType));
            mLoadError.copy(adError);
            onAdError(baseHelper, adUnit, adError, param);
            try {
                AdEventManager.onAdsourceLoadFail(trackInfo, mRequestId, mPlacementId, adUnit.getUnitId(), mAdPlacement.getFormat(), mCurrentHierarchyLevel, 5, adError, 0);
            } catch (Throwable t) {
            }

            return;
        }
        // Bidding-stage requests are tracked at level 0, waterfall ones at the current tier.
        TrackingInfoUtil.fillTrackingInfoForStartAdRequest(mApplicationContext, mAdPlacement, baseHelper, trackInfo, adUnit, isFromHeader ? 0 : mCurrentHierarchyLevel, isFromHeader);
        // 广告源单独超时任务
        Runnable networkAdUnitOvertimeLoad = networkAdUnitOvertimeLoad(adUnit, adUnit.getUnitOverLoadTimeMs());
        if (networkAdUnitOvertimeLoad != null) {
            mAdUnitOverTimeRunnableMap.put(adUnit.unitId, networkAdUnitOvertimeLoad);
        }
        recordAdUnitReturnStatus(adUnit.unitId, trackInfo, false, false, false);// 记录未请求结束的广告源
        mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());// 保存开始加载时间
        mLoadAdParamMap.put(adUnit.getKeyForLoad(), param);// 保存广告源参数

        handleLoadAd(baseHelper, adUnit, param, trackInfo);
    }

    /**
     * Loads the C2S unit that won the comparison. The flag routes its answer to
     * onWaterfallEndCallback for direct delivery and makes the cache check in startAdRequest skip
     * the quote-only entry; the unit is put in the requesting list here since startAdRequest does
     * not add it. Exceptions are printed and swallowed.
     */
    public void addC2sBiddingToWaterFall(AdPlacement.AdUnit c2sAdUnit) {
        try {
            LogUtil.iP(mPlacementId, TAG, () -> "addC2sBiddingToWallterFall startAdRequest");
            //全局加载开关
            startC2SSecondaryRequest = true;
            //添加请求中列表
            mRequestingList.add(c2sAdUnit);
            startAdRequest(c2sAdUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the subclass close with the parameter stored by the last show; before any show
     * it only logs.
     */
    public void close(Context context) {
        if (mShowParam != null) {
            LogUtil.iP(mPlacementId, TAG, () -> "close mShowParam is not null");
            close(context, mShowParam);
        } else {
            LogUtil.eP(mPlacementId, TAG, () -> "close mShowParam is null");
        }
    }

    protected abstract void close(Context context, T param);

    /**
     * Empty hook for subclasses that close one native ad of a shown entry.
     */
    protected void close(Context context, T param, AdNativeBean adNativeBean) {
        //空实现，可复写
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mShowParam != null && adNativeBean != null) {
            LogUtil.iP(mPlacementId, TAG, () -> "close mShowParam is not null");
            close(context, mShowParam, adNativeBean);
        } else {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mShowParam is null");
        }
    }

    /**
     * 比价，并处理最终结果
     */
    public void compareAndCallBackResult() {
        // Takes the first cache entry for the placement, after priority adjustment, as the winner
        // and reports each other entry as a loser with reason 1. A bidding winner below the floor
        // price loses with reason 4, the bidding cache is purged and the load fails; a C2S winner
        // is loaded first and delivered when it answers; any other winner is stored for show and
        // delivered.
        if (!comparePriceControl.compareAndSet(false, true)) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 已经比价过了，拦截 ");
            return;
        }
        comparePriceControl.set(true);
        //设置广告比价权重
        setPriority();

        List<AdCacheBean> adCacheBeanList = AdCacheManager.getInstance().getAllCacheFromPlacementId(mPlacementId, false, mScene);
        // No cached entry at all fails the load with mLoadError.
        if (adCacheBeanList == null || adCacheBeanList.isEmpty()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 都没有广告，返回失败 ");
            onErrorCallbackToDeveloper();
            return;
        }
        //头部数据
        AdCacheBean headAdCacheBean = adCacheBeanList.get(0);
        AdPlacement.AdUnit headAdUnit = null;
        AdPlacement.AdUnit successAdUnit = null;
        if (headAdCacheBean != null && headAdCacheBean.getBaseHelper() != null) {
            headAdUnit = headAdCacheBean.getBaseHelper().getAdUnit();
            if (headAdUnit != null) {
                successAdUnit = headAdUnit;
                float priceHead = headAdUnit.getPrice();
                if (headAdUnit.getBiddingType() == 2) {
                    float secondPrice = isMangguoCopyright() && headAdUnit.getAdProviderType() == AdProviderType.MANGGUO ? priceHead : headAdCacheBean.getSecondPrice();
                    // Example: a head bid of 1.5 against a floor of 2.0 loses with reason 4,
                    // reporting the floor price and the placement's own type as the winner. A null
                    // placement skips the floor check.
                    boolean isLessThanFloorPrice = mAdPlacement != null && priceHead < mAdPlacement.getBiddingFloorPrice();
                    if (isLessThanFloorPrice) {
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndSendBiddingResultWhenWaterfallOver biddingFloorPriceLimit");
                        sendBiddingLossResult(headAdUnit, AdProviderType.OWN, mAdPlacement.getBiddingFloorPrice(), 4);
                        successAdUnit = null;
                        cleanBiddingCache();
                    } else {
                        sendBiddingSuccessResult(headAdUnit, priceHead, secondPrice);
                        sendBiddingPrice(headAdUnit, priceHead);
                    }

                } else {
                    // 胜利上报
                    sendWaterFallSuccessResult(headAdUnit, headAdCacheBean.getBaseHelper().getTrackingInfo());
                }
            }
        }
        int requestSize = adCacheBeanList.size();
        // Losers are reported against the head unit's type and price whatever became of the head.
        for (int i = 1; i < requestSize; i++) {
            //处理没胜利的情况。
            AdCacheBean adCacheBean = adCacheBeanList.get(i);
            if (adCacheBean != null && adCacheBean.getBaseHelper() != null) {
                AdPlacement.AdUnit adUnit = adCacheBean.getBaseHelper().getAdUnit();
                if (adUnit != null) {
                    if (adUnit.getBiddingType() == 2) {
                        sendBiddingLossResult(adUnit, headAdUnit.getAdProviderType(), headAdUnit.getPrice(), 1);
                    } else {
                        // 竞败上报
                        sendWaterFallLossResult(adUnit, 1, adCacheBean.getBaseHelper().getTrackingInfo());
                    }
                }
            }
        }
        if (successAdUnit != null) {
            if (LogUtil.isDebug()) {
                AdPlacement.AdUnit adUnit = successAdUnit;
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 胜出广告商 ：" + adUnit.getAdProviderType().getName() + ",unitId :" + adUnit.unitId);
            }
            //C2S胜出时，走瀑布流加载
            if (successAdUnit.isC2sBidingType()) {
                // The winner is only a price quote here; show() takes the real load from the
                // cache once it arrives.
                addC2sBiddingToWaterFall(successAdUnit);
                return;
            }
            // Stored so show() uses this exact entry rather than looking the cache up again.
            needShowAdInfoPair = new Pair<>((T) headAdCacheBean.getParam(), headAdCacheBean);
            AdParam.Base param = headAdCacheBean.getParam();
            if (param != null) {
                if (!mHasReturnResult) {
                    boolean isCache = false;
                    int currentHierarchy = 0;
                    // Bidding winners keep isCache false and level 0; waterfall winners take both
                    // from their recorded return status.
                    if (successAdUnit.getBiddingType() != 2) {
                        if (mAdUnitReturnStatus != null && !mAdUnitReturnStatus.isEmpty()) {
                            RequestStatus status = mAdUnitReturnStatus.get(successAdUnit.unitId);
                            if (status != null) {
                                if (status.mAdTrackInfo != null) {
                                    currentHierarchy = status.mAdTrackInfo.getCurrentHierarchy();
                                }
                                isCache = status.useCache;
                            }
                        }
                    }
                    onLoadedCallbackToDeveloper(param, successAdUnit, headAdCacheBean.getAdObjectList(), isCache, currentHierarchy);
                    return;
                } else {
                    // With a result already returned, this path ends in
                    // onErrorCallbackToDeveloper, which returns at once on the same flag.
                    LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 结果已经返回，回调onErrorCallbackToDeveloper");
                }
            } else {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 数据缺失，回调onErrorCallbackToDeveloper");
            }
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult未满足条件如不满足底价，回调onErrorCallbackToDeveloper");
        }
        onErrorCallbackToDeveloper();
    }

    /**
     * Stops the total timer, marks unanswered units as failed with error 311 and, if nothing was
     * delivered, ends the waterfall without telling the developer. Each saved load parameter then
     * goes to the subclass destroy before the parameter stores, timers and bidding lists are
     * cleared.
     */
    public void destroy(Context context) {
        release();
        setStatusToFail(false);// 所有未返回的广告源状态设成失败
        if (!mHasReturnResult) {
            mHasReturnResult = true;
            onWaterfallErrorCallback(false, true);
        }
        if (mBiddingAdTrackInfoMap != null) {
            mBiddingAdTrackInfoMap.clear();
        }
        List<AdParam.Base> loadedParamList = getLoadParamList();
        if (loadedParamList != null && !loadedParamList.isEmpty()) {
            for (AdParam.Base base : loadedParamList) {
                destroy(context, (T) base);
            }
        }
        if (mLoadParamList != null) {
            mLoadParamList.clear();
        }
        if (mLoadAdParamMap != null) {
            mLoadAdParamMap.clear();
        }

        releaseHierarchyOverTimeRunnableMap();
        if (mAdUnitOverTimeRunnableMap != null) {
            for (Runnable runnable : mAdUnitOverTimeRunnableMap.values()) {
                if (runnable == null) {
                    continue;
                }
                ThreadHelper.removeWorkHandleThread(runnable);
            }
            mAdUnitOverTimeRunnableMap.clear();
        }
        if (mHBSuccessList != null) {
            mHBSuccessList.clear();
        }
        if (mHBFailedList != null) {
            mHBFailedList.clear();
        }
        needShowAdInfoPair = null;
    }

    /***
     *
     * 获取一条可用广告素材
     *
     * @return 素材广告info
     */
    public BAdInfo getAvailableBAdInfo() {
        // Uses the same entry show would pick and returns its unit and ad list, or null when there
        // is none.
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null && pair.second != null && pair.second.getBaseHelper() != null && pair.second.getBaseHelper().getAdUnit() != null) {
            return new BAdInfo(pair.second.getBaseHelper().getAdUnit(), pair.second.getAdObjectList());
        }
        return null;
    }

    /**
     * Returns the live list; destroy iterates it and then clears it.
     */
    public List<AdParam.Base> getLoadParamList() {
        return mLoadParamList;
    }

    /**
     * Prefers the entry chosen by comparison while it has not expired. Otherwise it takes the top cache entry after
     * priority adjustment. Reference-type fields of the global parameter are copied onto the
     * cached parameter each time it is fetched.
     */
    protected Pair<T, AdCacheBean> getParamFromCache() {
        AdCacheBean adCacheBean;
        // The chosen winner counts only while its cache time lasts.
        if (needShowAdInfoPair != null && needShowAdInfoPair.second != null && needShowAdInfoPair.second.isLoaded(mPlacementId)) {
            adCacheBean = needShowAdInfoPair.second;
        } else {
            setPriority();
            adCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        }

        // A missing entry or parameter logs the call stack and returns null, which isLoaded treats
        // as not loaded and show as failure.
        if (adCacheBean == null) {
            StackTraceUtil.printStack(mPlacementId);
            LogUtil.eP(mPlacementId, () -> "getParamFromCache adCacheInfo is null");
            return null;
        }

        AdParam.Base param = adCacheBean.getParam();
        if (param == null) {
            StackTraceUtil.printStack(mPlacementId);
            LogUtil.eP(mPlacementId, () -> "getParamFromCache AdParam is null");
            return null;
        }

        // 复制全局参数中的引用类型字段
        AdBusinessUtils.copyParamForReferenceType(AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene), param);
        return new Pair<>((T) param, adCacheBean);
    }


    /**
     * 处理展现后数据，更新展示次数限制等
     */
    protected void handleAfterShow(Context mAppContext, AdParam.Base param, AdCacheBean adCacheBean) {
        // On a worker thread, stamps this load's request id on the entry's tracking info, then
        // updates the show limits through addLimitAfterShow.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adCacheBean.getBaseHelper() == null) {
                    return;
                }
                AdTrackInfo info = adCacheBean.getBaseHelper().getTrackingInfo();

                if (info != null) {
                    info.setRequestId(mRequestId);
                }

                // 设置广告数据中展现次数相关参数
                addLimitAfterShow(mAppContext, adCacheBean);
            }
        });
    }

    public boolean hasFinishLoad() {
        // Done once a result was delivered, or when nothing is waiting or requesting and no unit
        // timer is still registered.
        return mHasReturnResult || (mRequestWaitingList.size() == 0 && mRequestingList.size() == 0 && mAdUnitOverTimeRunnableMap.size() == 0);
    }

    /**
     * Must run before the other calls, as it dereferences adPlacement and params. Both stream
     * flags are set before either stream starts, so an early bidding result already sees the
     * waterfall as unfinished; bidding is started before the waterfall.
     */
    protected void init(String placementId, String requestId, AdPlacement adPlacement, LoadParams params, String scene, List<AdPlacement.AdUnit> hbAdUnitList, List<AdPlacement.AdUnit> waterFallAdUnitList) {
        mRequestId = requestId;
        mPlacementId = placementId;
        mScene = scene;
        mAdPlacement = adPlacement;
        mLoadParams = params;
        mPreload = params.isPreload();
        mHBWaitingToRequestTime = mAdPlacement.getBiddingTotalTimeoutMs();
        needShowAdInfoPair = null;
        int hbAdUnitListSize = 0;
        int waterFallAdUnitListSize = 0;
        if (hbAdUnitList != null) {
            hbAdUnitListSize = hbAdUnitList.size();
            if (hbAdUnitListSize > 0) {
                isFinishAllBidding.set(false);
            }
        }
        if (waterFallAdUnitList != null) {
            waterFallAdUnitListSize = waterFallAdUnitList.size();
            if (waterFallAdUnitListSize > 0) {
                isFinishAllWaterFall.set(false);
            }
        }
        //开启bidding流
        if (hbAdUnitListSize > 0) {
            startToRequestHBAd(hbAdUnitList, params);
        }
        //开启瀑布流
        if (waterFallAdUnitListSize > 0) {
            startToRequestAd(placementId, adPlacement, waterFallAdUnitList);
        }
    }

    protected abstract boolean isLoaded(T param);

    /**
     * Loaded means getParamFromCache finds an entry with a parameter. When asked for a show and
     * nothing is usable, event 105 is recorded with error 314 on the top cache entry's tracking
     * info, passing null tracking info when no entry has one.
     */
    public boolean isLoaded(boolean isShow) {
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null && pair.first != null && pair.second != null) {
            return true;
        }

        if (isShow) {
            AdTrackInfo trackInfo = null;
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
            if (adCacheBean != null && adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getTrackingInfo() != null) {
                trackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
                trackInfo.setAdError(ErrorCode.getErrorCode("314"));
            }
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(105, trackInfo);
        }

        return false;
    }

    /**
     * 判断是否是漫果版权
     */
    protected boolean isMangguoCopyright() {
        boolean isMangguo = false;
        if (JalnoRenAd.getInstance().getAdConfig() != null && JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack() != null) {
            isMangguo = JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack().isMangguoCopyright();
        }
        boolean finalIsMangguo = isMangguo;
        LogUtil.iP(mPlacementId, () -> "setMangguoPriority " + finalIsMangguo);
        return isMangguo;
    }

    /**
     * This implementation only records the parameter in mLoadParamList and does not call the
     * listener.
     */
    public void loadAd(Context context, AdParam.Base param, LoadListener listener) {
        saveLoadParam(param);
    }

    /**
     * 广告源加载成功
     */
    public synchronized void onAdLoaded(AdParam.Base param, BaseHelper baseHelper, List<AdNativeBean> adObjectList) {
        // Handles a provider success. A unit already marked as returned is only tracked: a repeat
        // after a success calls the listener's auto-refresh hook, an answer after a timeout or
        // failure resets its fail counter. A first answer cancels its timers, caches the ads with
        // the unit's cache time and goes on to the bidding or waterfall path.
        AdTrackInfo trackInfo = baseHelper.getTrackingInfo();
        if (trackInfo == null) {
            return;
        }
        String key = baseHelper.getTrackingInfo().getAdUnitId();
        // 已返回过结果的广告源，只做上报
        if (isAdUnitReturnResult(key)) {
            Runnable runnable;
            if (isAdUnitReturnSuccessResult(key)) {
                if (mCallbackListener != null) {
                    mCallbackListener.onAutoRefreshLoad();
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(2, trackInfo);
                    }
                };
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                        TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(JalnoRenAd.getInstance().getContext(), trackInfo);
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(2, trackInfo);
                    }
                };
            }
            ThreadHelper.postWorkThread(runnable);
            return;
        }
        Long time = mAdUnitLoadTimeMap.get(key);
        if (time != null) {
            trackInfo.setFillTime(System.currentTimeMillis() - time);
        }
        AdPlacement.AdUnit adUnit = baseHelper.getAdUnit();
        removeAdUnitFromPool(adUnit);
        // Stopping this tier's timer means the tier no longer advances by time; it waits for its
        // remaining units.
        removeHierarchyOverTimeRunnable(trackInfo.getCurrentHierarchy());
        boolean hasOverLoad = false;
        Runnable runnable = mAdUnitOverTimeRunnableMap.get(key);
        if (runnable != null) {
            ThreadHelper.removeWorkHandleThread(runnable);
            mAdUnitOverTimeRunnableMap.remove(key);
            hasOverLoad = true;
        }
        if (!hasOverLoad) {
            trackInfo.setLoadStatus(1);
        }
        int cacheTimeMs = adUnit.getCacheTimeMs();
        recordAdUnitReturnStatus(key, trackInfo, true, true, false);
        AdCacheManager.getInstance().addCache(mPlacementId, mScene, baseHelper, param, adUnit, cacheTimeMs, adObjectList);
        TrackingInfoUtil.fillTrackingInfoInHandleAfterLoad(trackInfo, adUnit);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(JalnoRenAd.getInstance().getContext(), trackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(2, trackInfo);
            }
        });
        CommonSDKUtil.apiLog(trackInfo, "request_result", "success", "");
        LogUtil.iP(mPlacementId, TAG, () -> "onAdLoaded adUnit：" + (adUnit != null ? adUnit.toString() : "") + ",isFromHB:" + trackInfo.isFromHB() + ",mHasReturnResult：" + mHasReturnResult);
        // Bidding-stage loads go to the success list; waterfall loads, and any load during the C2S
        // follow-up, go to onWaterfallEndCallback.
        if (trackInfo.isFromHB() && !startC2SSecondaryRequest) {
            biddingResultCheck(true, adUnit, trackInfo);
        } else {
            onWaterfallEndCallback(param, adUnit, adObjectList, false, trackInfo.getCurrentHierarchy());
        }
    }

    /**
     * 回调开发者加载失败
     */
    public void onDevelopLoadFail(AdError t) {
        // The listener is read once before posting, so one set afterwards does not receive this
        // result; the call runs on the UI thread.
        final com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(t);
                }
            }
        });
    }

    /**
     * 开发者回调onLoad
     *
     * @param param          param
     * @param adUnit         adUnit
     * @param adProviderType adNetworkType
     * @param adObjectList   ad
     */
    public void onDevelopLoaded(final AdParam.Base param, final AdPlacement.AdUnit adUnit, final AdProviderType adProviderType, final List<AdNativeBean> adObjectList) {
        // Same read-then-post pattern as onDevelopLoadFail, delivering the parameter, unit and ad
        // list on the UI thread.
        final com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoad(param, adUnit, adObjectList);
                }
            }
        });
    }

    /**
     * Forwards to the SDK for the last shown parameter; does nothing before a show.
     */
    public void pause(Activity activity) {
        if (mShowParam != null) {
            JalnoRenAd.getInstance().pause(activity, mShowParam);
        }
    }

    /**
     * Cancels only the total timer; tier and unit timers are left for destroy.
     */
    public void release() {
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
    }

    /**
     * Empty hook called after the developer callback in both result paths; subclasses can override
     * it.
     */
    public void removeFormatCallback() {
    }

    protected abstract boolean show(Activity activity, T param, BaseAdEventListener listener, AdNativeBean adNativeBean);

    public boolean show(Activity activity, BaseAdEventListener listener) {
        return show(activity, listener, null);
    }

    /**
     * Shows the chosen entry. A requested native ad missing from the entry's list is replaced by
     * its first ad, as is a null one when the list is non-empty. Show limits and event 4 are
     * recorded before the subclass show, the cache entry is removed afterwards when its native
     * list is empty, and any exception is logged and yields false.
     */
    public boolean show(Activity activity, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        try {
            LogUtil.iP(mPlacementId, TAG, () -> "show request");
            Pair<T, AdCacheBean> pair = getParamFromCache();
            if (pair == null || pair.first == null || pair.second == null) {
                if (LogUtil.isDebug()) {
                    LogUtil.eP(mPlacementId, () -> "show param is null, mPlacementId:" + mPlacementId + ",param:" + (pair != null && pair.first != null ? pair.first.toString() : "") + ",adCacheInfo:" + (pair != null && pair.second != null ? pair.second.toString() : ""));
                }
                return false;
            }
            T param = pair.first;
            // Stored before the subclass show, so close, pause and resume act on this parameter.
            mShowParam = param;
            AdCacheBean adCacheBean = pair.second;
            onWaterfallShowCallback(adCacheBean);
            if (adNativeBean != null && adCacheBean != null && adCacheBean.getAdObjectList() != null && !adCacheBean.getAdObjectList().contains(adNativeBean)) {
                adNativeBean = adCacheBean.getAdObjectList().get(0);
            } else if (adNativeBean == null && adCacheBean != null && adCacheBean.getAdObjectList() != null && !adCacheBean.getAdObjectList().isEmpty()) {
                adNativeBean = adCacheBean.getAdObjectList().get(0);
            }
            boolean isFind = adCacheBean != null && adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getAdUnit() != null;
            if (isFind) {
                AdCacheManager.getInstance().saveAdCacheBeanForTrackingInfo(mPlacementId, mScene, adCacheBean.getBaseHelper().getAdUnit().getUnitId(), adCacheBean.getBaseHelper().getAdUnit().getHybridType(), adNativeBean, adCacheBean);
            }

            // 展示后更新次数限制等数据
            handleAfterShow(mApplicationContext, param, adCacheBean);
            if (adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getTrackingInfo() != null) {
                if (adNativeBean != null && adNativeBean.getContent() != null && adNativeBean.getContent().getMaterialId() != 0) {
                    adCacheBean.getBaseHelper().getTrackingInfo().materialID = adNativeBean.getContent().getMaterialId();
                }
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(4, adCacheBean.getBaseHelper().getTrackingInfo());
            }

            LogUtil.iP(mPlacementId, () -> "show");
            boolean isSuccess = show(activity, param, listener, adNativeBean);
            if (!isSuccess) {
                LogUtil.eP(mPlacementId, () -> "show result is false");
            }

            // 移除已展现的广告源数据或广告列表
            if (adCacheBean.getBaseHelper() != null) {
                AdTrackInfo trackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
                AdCacheManager.getInstance().removeCacheWhenNativeBeanListIsEmpty(mPlacementId, mScene, trackInfo.getAdUnitId(), trackInfo.getHybridType());
            }
            needShowAdInfoPair = null;
            // Once bidding has ended, this load's bidding entries are purged after a show, so they
            // are not offered to a later show.
            if (isFinishAllBidding.get()) {
                cleanBiddingCache();
            }
            removeRequestMediation();
            return isSuccess;
        } catch (Exception e) {
            LogUtil.e(() -> "show Exception:", e);
        }
        return false;
    }

    /**
     * 开始请求广告，瀑布流
     *
     * @param placementId placementId
     * @param adPlacement 广告位配置
     * @param adUnitList  adUnitList
     */
    protected void startToRequestAd(String placementId, AdPlacement adPlacement, List<AdPlacement.AdUnit> adUnitList) {
        // An empty list ends the waterfall at once. Otherwise the units are queued, the
        // placement's cache is cleared when caching is disabled, tier state is reset, the total
        // timer is posted with the placement's total timeout, and the first tier is requested.
        if (adUnitList == null || adUnitList.isEmpty()) {
            isFinishAllWaterFall.set(true);
            return;
        }
        isFinishAllWaterFall.set(false);
        // 初始化参数
        mRequestWaitingList.addAll(adUnitList);
        mRequestingList.clear();
        mAdUnitString = "";
        if (!adPlacement.isEnableCache()) {
            AdCacheManager.getInstance().clearCache(placementId, mScene);
        }
        mCurrentHierarchyLevel = 0;
        mAdUnitOverTimeRunnableMap.clear();
        mHierarchyOverTimeRunnableMap.clear();
        for (int i = 0; i < adUnitList.size(); i++) {
            if (i > 0) {
                mAdUnitString += ",";
            }
            String adUnitString = adUnitList.get(i).getAdProviderType() != null ? adUnitList.get(i).getAdProviderType().name() : "";
            mAdUnitString += adUnitString;
        }
        // 是否是价格流模式
        mIsModePrice = adPlacement.getRequestMode() == 2;
        setHierarchyLimitList(adPlacement);
        mStartLoadTime = System.currentTimeMillis();
        // 总超时任务
        ThreadHelper.postWorkHandleThread(mTotalOverTimeRunnable, adPlacement.getTotalOverLoadTimeMs());

        // 瀑布流(mCurrentHierarchyLevel(index=0 --> level=1) 价格流,map(index=1 --> level=1,index=2-->level==2)
        addNextHierarchyAdUnitToPool(adPlacement.getHierarchyLimit(), adPlacement.getHierarchyIntervalMs());
    }

    /**
     * 开始bidding流程
     *
     * @param hbAdUnitList hbAdUnitList
     * @param params       params
     */
    protected void startToRequestHBAd(List<AdPlacement.AdUnit> hbAdUnitList, LoadParams params) {
        // Purges the cache entries of these units first, then posts the bidding timeout and, on a
        // worker thread, starts each unit: C2S units ask for a price quote, the others load
        // directly without the cache. If all units answer first, the stage ends early and the
        // timer's later call stops at the once-only check.
        if (hbAdUnitList == null || hbAdUnitList.isEmpty()) {
            isFinishAllBidding.set(true);
            return;
        }
        isFinishAllBidding.set(false);
        mBiddingAllList = hbAdUnitList;
        mHBSize = hbAdUnitList.size();
        cleanBiddingCache();
        mBiddingCallback = new AdBiddingRequestCallback(this, mPlacementId, mAdPlacement, params);
        if (mHBSize != 0) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (BaseMediationManager.this) {
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "bidding流请求timeout：" + mHBWaitingToRequestTime);
                        // bidding超时
                        finishAllBiddingProcess(true);
                    }
                }
            }, mHBWaitingToRequestTime);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest begin");
                    for (AdPlacement.AdUnit adUnit : hbAdUnitList) {
                        if (adUnit != null && adUnit.isC2sBidingType()) {
                            requestPriceC2S(adUnit, params);
                        } else {
                            startAdRequest(adUnit, true);
                        }
                    }
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest end");
                }
            });

        }
    }

    /**
     * 本次请求中广告源的加载情况，解决超时和加载失败可能同时存在时无法排重问题，即只回调一次
     */
    class RequestStatus {
        /**
         * Tracking info of the unit's latest request or result; onWaterfallErrorCallback uses it
         * for loss reports and compareAndCallBackResult for the winner's level.
         */
        AdTrackInfo mAdTrackInfo;
        // 是否有返回结果
        boolean isReturnResult;
        // 返回的是否成功
        boolean loadSuccess;
        // 是否使用的是缓存数据
        boolean useCache;

        /**
         * Leaves useCache false.
         */
        RequestStatus(AdTrackInfo trackInfo, boolean isReturnResult, boolean loadSuccess) {
            this.mAdTrackInfo = trackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
        }

        public RequestStatus(AdTrackInfo trackInfo, boolean isReturnResult, boolean loadSuccess, boolean useCache) {
            this.mAdTrackInfo = trackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
            this.useCache = useCache;
        }
    }

    /**
     * 广告加载监听类，每个广告源对应一个，监听SDK接口调用后的失败或成功
     */
    public class LoadListener {

        /**
         * Helper of the one request this listener serves; both callbacks go through the manager's
         * synchronized handlers, where the unit's return status filters duplicates.
         */
        BaseHelper baseHelper;

        private LoadListener(BaseHelper baseHelper) {
            this.baseHelper = baseHelper;
        }

        public void onFail(AdError adError) {
            onAdError(baseHelper, adError);
        }

        public void onLoad(AdParam.Base param, List<AdNativeBean> adObjectList) {
            onAdLoaded(param, baseHelper, adObjectList);
        }
    }

    /**
     * 发起C2S询价请求
     */
    public void requestPriceC2S(AdPlacement.AdUnit adUnit, LoadParams initParams) {
        // Builds a quote request for one C2S unit, records event 11 and starts it with the shared
        // bidding callback, whose onSuccess caches the quote and onFailed counts a failure. A
        // throwable is printed and not reported to the bidding callback here.
        try {
            HeadBiddingRequest biddingRequest = new HeadBiddingRequest();
            biddingRequest.context = mApplicationContext;
            biddingRequest.requestId = mRequestId;
            biddingRequest.placementId = mPlacementId;
            biddingRequest.loadParams = initParams;

            LogUtil.iP(mPlacementId, TAG, () -> "C2S startHeadBiddingRequest");
            C2SHeadBiddingHandler c2SHeadBiddingHandler = new C2SHeadBiddingHandler(biddingRequest);
            sendBiddingGetPriceRecord(mRequestId, adUnit, mAdPlacement, initParams);
            c2SHeadBiddingHandler.startBidRequest(adUnit, mBiddingCallback);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public void resume(Activity activity) {
        if (mShowParam != null) {
            JalnoRenAd.getInstance().resume(activity, mShowParam);
        }
    }

    /**
     * 保存加载参数
     *
     * @param param
     */
    protected void saveLoadParam(AdParam.Base param) {
        mLoadParamList.add(param);
    }

    /**
     * Must be set before a result is posted, since the developer callbacks read it at posting
     * time.
     */
    public void setCallbackListener(com.ralbetec.jalnoren.ad.strategy.common.LoadListener callbackListener) {
        this.mCallbackListener = callbackListener;
    }

    /**
     * 设置广告比价权重，漫果自有版权时调整优先级
     */
    protected void setPriority() {

        boolean isMangguo = isMangguoCopyright();

        if (isMangguo) {
            AdCacheManager.getInstance().modifyPriority(mPlacementId, mScene, true);
        }

    }

    @Deprecated
    public void setRefresh(boolean refresh) {
        // The flag only feeds the tracking info built for requests and results.
        mIsRefresh = refresh;
    }


    /**
     * 总超时跑的runnable
     */
    protected Runnable mTotalOverTimeRunnable = new Runnable() {
        // Posted by startToRequestAd with the placement's total timeout and cancelled on delivery,
        // on waterfall end and by release. When it fires, each unanswered unit fails with 301 and
        // the waterfall ends with loss reports for units in flight; the comparison follows if
        // bidding is done.
        @Override
        public void run() {
            synchronized (BaseMediationManager.this) {
                LogUtil.iP(mPlacementId, TAG, () -> "mTotalOverTimeRunnable");
                mHasTotalTimeout = true;
                setStatusToFail(true);
                onWaterfallErrorCallback(true, false);
            }
        }
    };

    /**
     * 所有未返回结果的广告源置为失败状态
     */
    public void setStatusToFail(boolean isTotalTimeout) {
        // Marks each unit not yet returned as returned with load status 2 and error 301 on total
        // timeout or 311 otherwise, copying it into mLoadError. Units already answered are
        // skipped, and later answers from the marked units are only tracked.
        for (String unitId : mAdUnitReturnStatus.keySet()) {
            RequestStatus status = mAdUnitReturnStatus.get(unitId);
            if (status.isReturnResult) {
                continue;
            }
            AdTrackInfo trackInfo = status.mAdTrackInfo;
            trackInfo.setLoadStatus(2);
            AdError adError = ErrorCode.getErrorCode(isTotalTimeout ? "301" : "311");
            mLoadError.copy(adError);
            status.isReturnResult = true;
            CommonSDKUtil.apiLog(status.mAdTrackInfo, "request_result", "fail", adError.printStackTrace());
            trackInfo.setAdError(adError);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext)
                            .saveForAdSourceRequestFail(trackInfo.getFormat(), trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                }
            });
        }
    }

    /**
     * bidding请求结果回调
     */
    private static class AdBiddingRequestCallback implements IBiddingRequestCallback {
        /**
         * Holds the manager that created it plus its placement and load parameters, and calls the
         * manager's private counting methods and reads its waterfall flag.
         */
        private BaseMediationManager<?> mBaseMediationManager;
        private String mPlacementId;
        private AdPlacement mAdPlacement;
        private LoadParams mLoadParams;

        public AdBiddingRequestCallback(BaseMediationManager<?> baseMediationManager, String placementId, AdPlacement adPlacement, LoadParams loadParams) {
            this.mBaseMediationManager = baseMediationManager;
            this.mPlacementId = placementId;
            this.mAdPlacement = adPlacement;
            this.mLoadParams = loadParams;
        }

        /**
         * 记录询价失败
         */
        private void sendBiddingGetPriceLossRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, LoadParams params, int lossReason) {
            // Records a failed quote as event 13 with the loss reason and error 317 carrying the
            // unit's bidding error message; units whose bidding type is not 2 are skipped.
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != 2) {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
            AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
            trackInfo.setLossReason(lossReason);
            trackInfo.setAdError(ErrorCode.getErrorCode("317", adUnit.getBiddingErrorMsg()));
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(13, trackInfo);
        }

        /**
         * 记录询价成功
         */
        private void sendBiddingGetPriceSuccessRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, LoadParams params) {
            // Records a successful quote as event 12 with the quoted price and the bidding flag
            // set.
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != 2) {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess:adUnit:" + adUnit);
            AdTrackInfo trackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
            trackInfo.setPrice(adUnit.getPrice());
            trackInfo.setFromHB(true);
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(12, trackInfo);
        }

        @Override
        public void onFailed(String requestId, AdPlacement.AdUnit adUnit) {
            // C2S quote failures are recorded with reason 5. The failed list gets the unit even
            // when it is null, so each call counts toward ending the bidding stage.
            if (adUnit != null) {
                LogUtil.iP(mPlacementId, TAG, () -> "Bidding onFailed AdProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.unitId + ",error:" + adUnit.getBiddingErrorMsg());
                if (adUnit.isC2sBidingType()) {
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, mLoadParams, 5);
                }
            }
            mBaseMediationManager.addHBFailedList(adUnit);
        }

        @Override
        public void onFinished(String requestId, List<AdPlacement.AdUnit> adUnitList) {
            // The request id and list are not read here; it compares only if the waterfall already
            // ended, otherwise the waterfall's end or error callback compares later, since bidding
            // is now marked finished.
            if (mBaseMediationManager.isFinishAllWaterFall.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "Bidding request onFinished 进入compareAndCallBackResult比价");
                mBaseMediationManager.compareAndCallBackResult();
            } else {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "Bidding结束，瀑布流还没结束，等待");
            }
        }

        @Override
        public void onSuccess(String requestId, AdPlacement.AdUnit adUnit) {
            // A null unit returns without being counted toward mHBSize.
            if (adUnit == null) {
                return;
            }
            LogUtil.iP(mPlacementId, TAG, () -> "Bidding onSuccess unitId :" + adUnit.unitId);
            if (adUnit.isC2sBidingType()) {
                // A C2S quote below the floor is logged with loss reason 6 and counted in the
                // failed list before returning, so it still counts toward ending the bidding
                // stage.
                boolean isLessThanFloorPrice = mAdPlacement != null && adUnit.getPrice() < mAdPlacement.getBiddingFloorPrice();
                if (isLessThanFloorPrice) {
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "c2s startHeadBiddingRequest onSuccess biddingFloorPriceLimit adUnit：" + adUnit.unitId + ", biddingFloorPrice:" + mAdPlacement.getBiddingFloorPrice());
                    adUnit.setBiddingErrorMsg("biddingFloorPriceLimit:" + mAdPlacement.getBiddingFloorPrice());
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, mLoadParams, 6);
                    mBaseMediationManager.addHBFailedList(adUnit);
                    return;
                }
                // A quote at or above the floor becomes a cache entry built from the load's global
                // parameter with no ad objects, so it can rank in compareAndCallBackResult; a
                // missing provider, parameter or helper turns it into a failure.
                int cacheTimeMs = adUnit.getCacheTimeMs();
                AdParam.Base param = mLoadParams.getParam();
                Application context = JalnoRenAd.getInstance().getContext();
                BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adUnit.getAdProviderType());
                BaseHelper baseHelper = adProvider != null && param != null ? adProvider.getBaseHelper(context, param) : null;
                if (baseHelper == null) {
                    onFailed(requestId, adUnit);
                    return;
                }
                sendBiddingGetPriceSuccessRecord(requestId, adUnit, mAdPlacement, mLoadParams);
                LogUtil.iP(mPlacementId, "per", () -> "询价添加到缓存 adUnit:" + adUnit.unitId);
                AdCacheManager.getInstance().addCache(mPlacementId, mBaseMediationManager.mScene, baseHelper, param, adUnit, cacheTimeMs, null);
            }
            // Non-C2S units arrive here from biddingResultCheck after onAdLoaded already cached
            // their ads.
            mBaseMediationManager.addHBSuccessList(adUnit);
        }
    }
}
