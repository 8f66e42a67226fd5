/*
 * Base class for the SDK's public ad objects: it holds the context, params, scene, placement id
 * and a subclass-made load manager, and exposes state queries and lifecycle calls that forward to
 * that manager. setAdPlacementId reads the placement from AdPlacementRequestManager's cache,
 * removes duplicate ad units, reorders them and then asks the subclass for a load manager. If the
 * placement request has not returned yet, a weakly held observer is registered so the placement
 * and manager can be filled in later. Subclasses' show paths use the checkMeetShowLimit variants
 * for pre-show checks, then handleAfterShow or handleAfterShowFail to post tracking work to a
 * worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: 所有SDK对外输出对象的共同基类
 *
 */

public abstract class BBaseAd<T extends BaseAdLoadManager, K extends AdParam.Base> {
    protected static final String TAG = "SDK";

    /**
     * Soft reference so the ad object does not pin the context; setContext(null) and destroy set
     * it to null.
     */
    protected SoftReference<Context> mContextSoftReference;
    protected K mParam;
    /**
     * Null until a placement is known, either from setAdPlacement or from the observer; every
     * method that forwards to it checks for null first and returns a default.
     */
    protected T mAdLoadManager;
    /**
     * At most one observer per ad object: addObserver removes the old one before registering a new
     * one, and destroy removes it.
     */
    protected Runnable mPlacementObserver;

    protected String mScene;
    protected String mPlacementId;
    protected AdPlacement mAdPlacement;//用来获取最新的placement

    /**
     * Set by failToAppStatReason and cleared by cleanAppStatFailReason; read through
     * getLastFailAppStatReason.
     */
    protected String mFailAppStatReason;
    protected volatile boolean mShowing = false;
    /**
     * Guards the show callback so that runShowWhenHasNotCallback runs at most once until
     * setShowHasCallback(false) resets it.
     */
    protected volatile boolean mShowHasCallback = false;


    /**
     * 由子类创建对应的广告加载管理器
     */
    protected abstract T getAdLoadManager(Context context, String placementId, String scene);

    public void setContext(Context context) {
        mContextSoftReference = context == null ? null : new SoftReference<>(context);
    }

    public K getParam() {
        return mParam;
    }

    /**
     * A null or non-numeric id makes parseInt throw, and that is caught, so "abc" gives 0 instead
     * of an exception.
     */
    public int getAdPlacementId() {
        try {
            return Integer.parseInt(mPlacementId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Call this before setAdPlacementId, because the load manager is built with mScene; a null
     * param keeps the previous scene.
     */
    public void setParam(K param) {
        LogUtil.iP(mPlacementId, TAG, () -> "setParam:" + toString());
        mParam = param;
        if (mParam != null) {
            mScene = mParam.getScene();
        }
    }

    /**
     * 根据placementId 从缓存中获取点位并设置
     *
     * @param placementId
     */
    public void setAdPlacementId(int placementId) {
        // The id is kept even when the placement has not arrived yet, so the observer can find it.
        mPlacementId = String.valueOf(placementId);
        // The cache may not hold the placement yet; in that case setAdPlacement gets null and only
        // registers the observer.
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(getApplicationContext()).getAdPlacementInCache(String.valueOf(placementId));
        LogUtil.iP(placementId + "",TAG, () -> "setAdPlacementId adPlacement:" + adPlacement + "," + this.toString());
        setAdPlacement(adPlacement);
    }

    /**
     * 设置广告点位，校验排序后创建加载管理器
     *
     * @param adPlacement
     */
    @Deprecated
    public void setAdPlacement(AdPlacement adPlacement) {
        // With a null placement, no manager is created, but addObserver still runs so a later
        // result can be picked up.
        if (adPlacement != null) {
            //在外部主动获取时，先校验
            try {
                // Duplicates are removed before sorting; if either step throws, the stack trace is
                // printed and the placement is still used in whatever order it has.
                verifyAdPlacement(adPlacement);
                sortAdPlacement(adPlacement);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdPlacement = adPlacement;
            mPlacementId = adPlacement.getPlacementId();
            // Builds a new manager on every non-null call, replacing any manager already held.
            mAdLoadManager = getAdLoadManager(getApplicationContext(), mPlacementId, mScene);
            LogUtil.iP(mPlacementId + "",TAG, () -> "setAdPlacementId mAdLoadManager:" + mAdLoadManager);
        }
        addObserver();
    }

    /**
     * 根据配置更新广告点位请求结果，变更AdUnit的排序（优先级）
     * @param adPlacement
     */
    protected void sortAdPlacement(AdPlacement adPlacement){
        // Sorts the placement's own unit list in place, so anyone holding this placement sees the
        // new order.
        CopyOnWriteArrayList<AdPlacement.AdUnit> units = adPlacement.getAdUnitList();
        if(null == units){
            return;
        }
        // Order rule: units with biddingType 2 go first. Among the rest, and among two type-2
        // units, the higher price comes first. When o2 is type 2 and o1 is not, o2 goes first.
        Collections.sort(units, new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                // A null unit compares as equal to anything, so it stays near where it was.
                if(null == o1 || null == o2){
                    return 0;
                }
                // Reached when at least one unit is not type 2. Worked example: prices 1.5 and 2.0
                // give 2000 - 1500 = 500, so the 2.0 unit goes first. Differences below 0.001
                // truncate to 0 and count as a tie.
                if(o1.getBiddingType() != 2 || o2.getBiddingType() != 2){
                    if(o1.getBiddingType() == 2){
                        //biddingType为2的排在前面
                        return -1;
                    }

                    if(o2.getBiddingType() == 2){
                        //biddingType为2的排在前面
                        return 1;
                    }
                }

                //价格从高到低排列
                return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
            }
        });
    }

    /**
     * 去重，把重复的AdUnit去掉
     * @param adPlacement
     */
    protected void verifyAdPlacement(AdPlacement adPlacement) {
        // Duplicates are found through AdUnit's equals/hashCode, and the first one is kept; for
        // example [A, B, A] becomes [A, B].
        List<AdPlacement.AdUnit> units = adPlacement.getAdUnitList();
        if (null == units) {
            return;
        }
        LinkedHashSet<AdPlacement.AdUnit> tempList = new LinkedHashSet<>(units);//用LinkedHashSet, 保留原有顺序
        // Clears and refills the list the placement holds, instead of assigning a new list.
        units.clear();
        units.addAll(tempList);
    }
    private void addObserver(){
        AdPlacementRequestManager requestManager = AdPlacementRequestManager.getInstance(getApplicationContext());
        if(mPlacementObserver != null){
            requestManager.deleteObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        // Once the request manager has a result, the cache lookup already done is final, so no
        // observer is registered.
        if(requestManager.isHasReturnResult()){
            return;
        }

        mPlacementObserver = new MyRunnable(this);
        requestManager.addObserver(mPlacementObserver);

    }
    /**
     * 持有广告对象的弱引用，防止内存泄露
     */
    private static class MyRunnable implements Runnable{

        /**
         * A weak reference, so a registered observer does not keep an abandoned ad object alive.
         */
        WeakReference<BBaseAd> reference;

        public MyRunnable(BBaseAd object) {
            reference = new WeakReference<BBaseAd>(object);
        }

        @Override
        public void run() {
            // If the ad object has already been collected, the notification is ignored.
            if (reference != null && reference.get() != null) {
                BBaseAd baseAd = reference.get();
                // Reads the cache again with the id saved earlier, which may have been set before
                // any placement existed.
                AdPlacement adPlacement = AdPlacementRequestManager.getInstance(baseAd.getApplicationContext()).getAdPlacementInCache(String.valueOf(baseAd.mPlacementId));
                if(adPlacement != null){
                    try {
                        baseAd.verifyAdPlacement(adPlacement);
                        baseAd.sortAdPlacement(adPlacement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Assigned even when the lookup gives null, so a missing cache entry clears an
                // earlier placement.
                baseAd.mAdPlacement = adPlacement;
                // A manager is created only if none exists; an existing manager is kept as it is.
                if (adPlacement != null && baseAd.mAdLoadManager == null) {
                    baseAd.mAdLoadManager = baseAd.getAdLoadManager(baseAd.getApplicationContext(), baseAd.mPlacementId, baseAd.mScene);
                }
                LogUtil.iP(baseAd.mPlacementId + "",TAG, () -> "update mAdPlacement:" + baseAd.mAdPlacement);
            }
        }
    }

    /**
     * 根据错误码记录展示失败原因
     *
     * @param adError
     */
    protected void failToAppStatReason(AdError adError) {
        // A null adError, or a null code, throws NullPointerException here because switch on a
        // null String throws.
        String errorCode = adError.getCode();
        StatConst.ShowFailReason showFailReason = null;
        // For example "304" maps to LIMITED, "501" to NOT_FILLED, and an unlisted code such as
        // "999" to OTHER_CALLER_FAULT.
        switch (errorCode) {
            case "303":
            case "304":
            case "507":
                showFailReason = StatConst.ShowFailReason.LIMITED;
                break;
            case "501":
                showFailReason = StatConst.ShowFailReason.NOT_FILLED;
                break;
            default:
                showFailReason = StatConst.ShowFailReason.OTHER_CALLER_FAULT;
                break;
        }
        mFailAppStatReason = showFailReason.toString();
    }

    protected void cleanAppStatFailReason() {
        mFailAppStatReason = null;
    }

    public String getLastFailAppStatReason() {
        return mFailAppStatReason;
    }

    /**
     * 当前是否加载中，开发者可自行根据回调结果或此方法来处理后续请求广告等逻辑
     *
     * @return
     */
    public boolean isLoading() {
        // Without a manager, reports false.
        boolean isLoading = false;
        if (mAdLoadManager != null) {
            isLoading = mAdLoadManager.isLoading();
        }

        // Each state query is also sent to apiLog along with the format name of the current
        // placement.
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_loading", String.valueOf(isLoading), this);
        return isLoading;
    }

    /**
     * 当前是否成功拉到广告，开发者可自行根据回调结果或此方法来处理后续请求广告等逻辑
     *
     * @return
     */
    public boolean isLoaded() {
        return isLoaded(false);
    }

    /**
     * isShowCall is true only from the checkMeetShowLimit variants, so the manager can tell a
     * pre-show check from a plain query.
     */
    private boolean isLoaded(boolean isShowCall) {
        boolean isLoaded = false;
        if (mAdLoadManager != null) {
            isLoaded = mAdLoadManager.isLoaded(isShowCall);
        }

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_loaded", "isLoaded:"+isLoaded+",isShowCall:"+isShowCall, this);
        return isLoaded;
    }

    /**
     * 默认返回false，可以被子类重写
     *
     * @return
     */
    public boolean isWeMediaSuccessAndOtherFail() {
        return false;
    }

    /**
     * 返回可用的BAdInfo对象，为空则不可用
     *
     * @return
     */
    public BAdInfo getAvailableBAdInfo() {
        if (mAdLoadManager != null)
            return mAdLoadManager.getAvailableBAdInfo();
        return null;
    }

    /**
     * 获取TrackingInfo
     *
     * @param bAdInfo
     * @return
     */
    protected AdTrackInfo getAdTrackInfo(BAdInfo bAdInfo) {
        // Looks up the cache bean by unit id, hybrid type and native bean; it returns null if the
        // info, its unit, the bean, its helper or the tracking info is missing.
        AdCacheBean adCacheBean = null;
        if (null != bAdInfo && bAdInfo.getAdUnit() != null) {
            adCacheBean = getAdCacheBeanForTrack(bAdInfo.getAdUnit().unitId, bAdInfo.getAdUnit().getHybridType(), bAdInfo.getAdNativeBean());
        }
        if (null != adCacheBean && null != adCacheBean.getBaseHelper() && null != adCacheBean.getBaseHelper().getTrackingInfo()) {
            return adCacheBean.getBaseHelper().getTrackingInfo();
        }
        return null;
    }

    /**
     * @param unitId
     * @param hybridType
     * @param nativeBean
     * @return
     */
    private AdCacheBean getAdCacheBeanForTrack(String unitId, int hybridType, AdNativeBean nativeBean) {
        // Keyed by this ad's placement id and scene together with the unit fields.
        return AdCacheManager.getInstance().getTrackingInfoAndRemove(mPlacementId, mScene, unitId, hybridType, nativeBean);
    }

    /**
     * 判断是否正在显示中
     *
     * @return
     */
    public boolean isShowing() {
        // Reports the flag that close and destroy reset to false.
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_showing", String.valueOf(mShowing), this);
        return mShowing;
    }

    /**
     * SDK内部默认关闭，可以被业务重写实现
     *
     * @param context
     */
    public void close(Context context) {
        LogUtil.iP(mPlacementId,TAG, () -> "close," + this.toString());
        mShowing = false;
    }

    /**
     * 销毁广告对象，释放对象中持有的资源
     *
     * @param context
     */
    @Deprecated
    public void destroy(Context context) {
        // Destroys the manager, unregisters the observer, clears the showing flag and drops the
        // context reference, in that order.
        LogUtil.iP(mPlacementId,TAG, () -> "destroy," + this.toString());
        if (mAdLoadManager != null) {
            LogUtil.iP(mPlacementId + "",TAG, () -> "destroy mAdLoadManager:" + mAdLoadManager);
            mAdLoadManager.destroy(context);
        }
        if(null != mPlacementObserver){
            // Uses the context passed in here, while the observer was registered through
            // getApplicationContext().
            AdPlacementRequestManager requestManager = AdPlacementRequestManager.getInstance(context);
            requestManager.deleteObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        mShowing = false;
        mContextSoftReference = null;
    }

    public void resume(Activity activity) {
        LogUtil.iP(mPlacementId,TAG, () -> "resume," + this.toString());
        if (mAdLoadManager != null) {
            // resume, pause and clearCache do nothing until a load manager exists.
            mAdLoadManager.resume(activity);
        }
    }

    public void pause(Activity activity) {
        LogUtil.iP(mPlacementId,TAG, () -> "pause," + this.toString());
        if (mAdLoadManager != null) {
            mAdLoadManager.pause(activity);
        }
    }

    /**
     * 清理缓存广告并且释放缓存中的广告
     */
    public void clearCache() {
        LogUtil.iP(mPlacementId,TAG, () -> "clearCache," + this.toString());
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache();
        }
    }


    /**
     * 广告展示后进行的动作，包括 准备数据、上报、埋点等等
     * @param adTrackInfo            用于上报的数据
     * @param adUnit
     * @param mBaseMaterialInfoBean 素材信息
     */
    protected void handleAfterShow(final AdTrackInfo adTrackInfo, final AdPlacement.AdUnit adUnit, BAdInfo bAdInfo, final MaterialInfoBean mBaseMaterialInfoBean) {
        // Material id falls back to 0 when any link in the chain is null or the content's id is 0.
        final int materialID;
        if (null != bAdInfo && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo.getAdNativeBean().getContent().getMaterialId() != 0) {
            materialID = bAdInfo.getAdNativeBean().getContent().getMaterialId();
        } else {
            materialID = 0;
        }
        LogUtil.iP(mPlacementId, () ->"handleAfterShow finalMaterialID ："+materialID);

        if (adTrackInfo != null) {
            // Registered immediately on the calling thread, before the delayed work below.
            AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(adTrackInfo);
        }

        // Runs on a worker thread 2000 ms later: it resets the source's show-fail count, fills the
        // tracking info with the material id, marks the source data, and then records the event.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (null != adTrackInfo) {
                    /**
                     * 清理广告平台失败次数
                     */
                    AdFailManager.getInstance(JalnoRenAd.getInstance().getContext()).resetSourceShowFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                    /**
                     * 埋点资源补填充
                     */
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(JalnoRenAd.getInstance().getContext(), adTrackInfo, materialID);
                    /**
                     * 为后续成功的上报事件（有效曝光、点击等等）标记源头特征
                     */
                    TrackingInfoUtil.setSourceDataWhenShow(adTrackInfo, adUnit);

                    // Adds event code 5 with the material info to the track manager.
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(5, adTrackInfo, mBaseMaterialInfoBean);


                }
            }
        }, 2000);
    }

    /**
     * 广告展示失败后进行的动作
     *
     * @param trackingInfo            用于上报的数据
     * @param bAdInfo
     */
    protected void handleAfterShowFail(final AdTrackInfo trackingInfo, BAdInfo bAdInfo) {
        // Same material id fallback as in handleAfterShow.
        final int materialID;
        if (null != bAdInfo && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo.getAdNativeBean().getContent().getMaterialId() != 0) {
            materialID = bAdInfo.getAdNativeBean().getContent().getMaterialId();
        } else {
            materialID = 0;
        }

        // Posted with no delay: it records a show failure keyed by format, placement and unit,
        // fills the tracking info, and then records error event code 7.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (null != trackingInfo) {
                    /**
                     * 记录广告平台失败次数
                     */
                    AdFailManager.getInstance(JalnoRenAd.getInstance().getContext()).saveForSourceShowFail(trackingInfo.getFormat(), trackingInfo.getPlacementId(), trackingInfo.getAdUnitId());
                    /**
                     * 埋点资源补填充
                     */
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(JalnoRenAd.getInstance().getContext(), trackingInfo, materialID);

                    /**
                     * 展示失败
                     */
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfoForError(7, trackingInfo);

                }
            }

        });
    }


    /**
     * 设置是否已经回调过
     *
     * @param hasCallback
     */
    protected void setShowHasCallback(boolean hasCallback) {
        mShowHasCallback = hasCallback;
    }

    /**
     * 如果之前没有回调，才进行回调
     */
    protected void runShowWhenHasNotCallback(Runnable runnable) {
        // The check and the set are two separate steps, and only the first call after a reset runs
        // the runnable; a null runnable still uses up the callback.
        if (!mShowHasCallback) {
            mShowHasCallback = true;
            if (runnable != null)
                runnable.run();
        }
    }

    /**
     * 判断是否在主线程中，不在主线程时切到主线程执行并返回false
     */
    protected boolean swichToMainThread(RunnableForBoolean runnable) {
        // On the main thread the real result is returned. Otherwise the work is posted to the UI
        // thread and false is returned at once, and the later result is discarded.
        if (ThreadHelper.isMainThread()) {
            return runnable.run();
        } else {
            LogUtil.eP(mPlacementId,TAG, () -> "show not in mainThread，result is not precise");
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
            return false;
        }
    }

    public interface RunnableForBoolean {
        boolean run();
    }

    /**
     * Comes from the JalnoRenAd singleton, not from mContextSoftReference.
     */
    public Context getApplicationContext() {
        return JalnoRenAd.getInstance().getContext();
    }

    /**
     * 处理展示时的一些公共逻辑
     *
     * @param adActivity
     * @param container
     * @param listener
     * @return
     */
    protected boolean checkMeetShowLimit(Activity adActivity, ViewGroup container, BBaseListener listener) {
        // Checks run in order: null activity (508), destroyed activity (511, with the class name),
        // null container (509), not loaded (507). The first failure is reported once, as a render
        // error, to a non-null listener, and false is returned.
        if (adActivity == null) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("508");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        }

        //判断当前的Activity是否已经被销毁了。
        if (adActivity.isDestroyed()) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("511", adActivity.getLocalClassName());
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        }

        if (container == null) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("509");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "container is null");
            return false;
        }

        // Runs last, so the load state is checked only after the activity and container pass.
        if (!isLoaded(true)) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("507");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "isLoaded is false");
            return false;
        }
        return true;

    }

    /**
     * 处理展示时的一些公共逻辑
     *
     * @param adActivity
     * @param container
     * @param nativeBean
     * @param listener
     * @return
     */
    protected boolean checkMeetShowLimit(Activity adActivity, ViewGroup container, AdNativeBean nativeBean, BBaseListener listener) {
        // Same check order as the container variant, except that a null container is allowed for a
        // native bean.
        if (adActivity == null) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("508");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        }

        //判断当前的Activity是否已经被销毁了。
        if (adActivity.isDestroyed()) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("511", adActivity.getLocalClassName());
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        }
        if (container == null) {

            // A null container is accepted only when a native bean exists and its provider type is
            // WEMEDIA; otherwise it fails with 509.
            if(nativeBean == null || nativeBean.getAdProviderType() != AdProviderType.WEMEDIA){
                if (listener != null) {
                    AdError adError = ErrorCode.getErrorCode("509");
                    adError.setRenderError(true);
                    listener.onFail(adError);
                }
                LogUtil.eP(mPlacementId, () -> "container is null");
                return false;
            }else{
                LogUtil.iP(mPlacementId,() -> "maybe isBaseNativeViewMode=false, container=null");
            }


        }
        if (!isLoaded(true)) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("507");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "isLoaded is false");
            return false;
        }
        return true;

    }
    /**
     * 处理展示时的一些公共逻辑
     *
     * @param adActivity
     * @param listener
     * @return
     */
    protected boolean checkMeetShowLimit(Activity adActivity, BBaseListener listener) {
        // Variant for formats that do not need a container: only the activity and load-state
        // checks run.
        if (adActivity == null) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("508");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        }

        //判断当前的Activity是否已经被销毁了。
        if (adActivity.isDestroyed()) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("511", adActivity.getLocalClassName());
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        }

        if (!isLoaded(true)) {
            if (listener != null) {
                AdError adError = ErrorCode.getErrorCode("507");
                adError.setRenderError(true);
                listener.onFail(adError);
            }
            LogUtil.eP(mPlacementId, () -> "isLoaded is false");
            return false;
        }
        return true;

    }

}
