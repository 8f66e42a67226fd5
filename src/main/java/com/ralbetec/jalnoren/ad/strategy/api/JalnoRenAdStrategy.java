/*
 * Static entry point for an ad SDK built on the core ad module. init sets up the core instance,
 * request headers, local database, limit managers and statistics sending, and must run first,
 * because nearly every other method reads state through JalnoRenAd.getInstance(). getAds asks
 * AdPlacementRequestManager for the placement configuration. On success it rewrites that
 * configuration in place (WEMEDIA request list, CSJ primeRit links, optional removal of
 * third-party units, global parameters from configInfos) and hands the listener BPlacementConfig
 * objects keyed by numeric placement id. getLastAds answers from memory, SharedPreferences or
 * assets without a network request, and the remaining helpers record tracking events, report show
 * quota, read cached material sizes, forward WEMEDIA calls and wrap the download DAO.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告策略SDK入口。
 * <p>
 * Usage:<br>
 *     1.初始化SDK: JalnoRenAdStrategy.init(application, config).
 *     2.获取Ads： JalnoRenAdStrategy.getAds(context, listener).
 *     3.根据广告id创建对应的广告对象，然后展示.
 * <p/>
 */
public class JalnoRenAdStrategy {

    /**
     * 初始化广告SDK ：建议在{@link  Application}中使用。
     */
    public static synchronized void init(final Application application, AdConfig config) {

        // Every step sits inside one try that also catches Error, so a failure anywhere is logged
        // and swallowed, the later steps are skipped, and init still returns normally.
        try {
            // BBModuleManager is initialised only in demo mode; otherwise it is not touched here.
            if (config.isDemoMode()) {
                BBModuleManager.init(application);
            }

            // The core singleton is set up first because onBackground, getAds and the AppStat
            // methods later read its context and AdConfig.
            JalnoRenAd.getInstance().init(application, config);

            AdHeader.setProductID(config.getProductId());
            // The demo header is added only when the config supplies a non-empty value, so other
            // configs leave AdHeader with just the product id.
            if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
                AdHeader.addDemoHeader(config.getHeadInDemoMode());
            }

            // Database and limit-manager setup run off the calling thread, so init returns before
            // they finish and callers cannot assume the database is open at that point.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The database helper is obtained in every process, while the managers and
                        // the version-based cleanup below are limited to the main process.
                        BaseDBHelper baseDBHelper = BaseDBHelper.getInstance(application);
                        //下面的操作只在main进程执行
                        if (ProcessUtils.isMainProcess(application)) {
                            // These getInstance calls exist only to create the singletons with the
                            // application context; the returned instances are discarded.
                            AdLimitManager.getInstance(application);
                            //初始化广告显示失败管理器
                            AdFailManager.getInstance(application);
                            //做一次兼容性清理数据库操作
                            int sdkVersionCode = SPUtil.getInt(application, "babybusadsdk", "KEY_SDK_VERSION", 0);
                            // The stored version defaults to 0 when absent, so a first install
                            // also takes this branch and cleans the stat table. Any stored value
                            // below 2010001 does the same, and the current value is then written,
                            // so the clean runs once per upgrade past that threshold.
                            if (sdkVersionCode < 2010001) {
                                AdStatDao adStatDao = AdStatDao.getInstance(baseDBHelper);
                                adStatDao.clean();
                            }
                            SPUtil.putInt(application, "babybusadsdk", "KEY_SDK_VERSION", 2010800);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // In the main process only, cleanup of stale limit and failure data is scheduled 7000
            // ms later and a batch send of pending statistics is started, so several processes of
            // one app do not each run them.
            if (ProcessUtils.isMainProcess(application)) {
                //初始化清理数据线程
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both calls go through getInstance, so they work whether or not the
                        // earlier worker task has created the managers yet.
                        AdLimitManager.getInstance(application).cleanUseLessData();
                        AdFailManager.getInstance(application).cleanUseLessData();
                    }
                }, 7000L);


                //SendAll 只在main进程调用
                AdStatManager.getInstance().sendAll(application, true, 10000L, null, null, true);
            }

            // NetApi.get() is called for its side effect of creating the network client early; the
            // return value is discarded.
            NetApi.get();
        } catch (Exception e) {
            LogUtil.e(()->"BaybusAdStrategy init",e);
        } catch (Error e) {
            LogUtil.e(()->"BaybusAdStrategy init",e);
        }



    }

    /**
     * App 进入后台调用
     */
    public static void onBackground() {
        // The background flag lives on the shared AdConfig, so every reader of isInBackground sees
        // it after this call; onForeground clears it again.
        JalnoRenAd.getInstance().getAdConfig().setInBackground(true);

        IWeMediaProvider weMediaProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        // The WEMEDIA provider is told about the move to the background only if it has made a
        // request, so apps without WEMEDIA placements skip this step.
        if (weMediaProvider != null && weMediaProvider.isHasRequest()) {
            weMediaProvider.intoBackground();
        }

        sendDataOnBackground(JalnoRenAd.getInstance().getContext());
    }

    /**
     * App进入前台时调用
     */
    public static void onForeground() {
        // Only the flag is reset; nothing is resumed or resent when the app returns to the
        // foreground.
        JalnoRenAd.getInstance().getAdConfig().setInBackground(false);

    }

    /**
     * 在app的生命周期方法onDestroy中 或者onBackground方法中 发送apm 统计数据或者其他数据
     */
    public static void sendDataOnBackground(final Context context) {
        // Statistics are flushed only from the main process, matching init, which starts sendAll
        // only there. No callback is passed, so the caller is not told when sending ends.
        if (ProcessUtils.isMainProcess(context)) {
            AdStatManager.getInstance().sendAllWhenExit(context, null);
        }
    }

    /**
     * 退出时发送apm 统计数据，如果有微媒体请求，则同时等待微媒体退出完成
     *
     * @param sendDataCallback 发送完成回调，
     *                         如果为null则表示不需要使用等待回调的方法。回调可能会在子线程被回调。
     */
    public static void sendDataWhenExit(Context context, final ISendDataCallback sendDataCallback) {

        // In a non-main process nothing is sent, but the callback still fires at once, so a caller
        // waiting on it is never left hanging.
        if (!ProcessUtils.isMainProcess(context)) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }

        // With an active WEMEDIA provider, the caller's callback must wait for two separate
        // completions: the provider exit and the statistics send.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        //需要等待两个回调都完成 1.微媒体的退出  2.发送apm成功的回调
        if (weMediaProvider != null && weMediaProvider.isHasRequest()) {
            // A one-element array gives both anonymous callbacks a shared, mutable counter, and
            // only the completion that brings it to 2 fires sendDataCallback. Example: the exit
            // finishes (count 1, nothing happens), then the send finishes (count 2, the callback
            // fires).
            final int[] isFinishCount = {0};

            //微媒体的退出
            weMediaProvider.exit(new Runnable() {
                @Override
                public void run() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });

            //apm等发送数据
            AdStatManager.getInstance().sendAllWhenExit(context, new ISendDataCallback() {
                @Override
                public void onFinish() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });
        } else {
            //只需要等待发送apm
            AdStatManager.getInstance().sendAllWhenExit(context, sendDataCallback);
        }
    }

    @Deprecated
    private static void deteleOldDatabase(final Context context) {
        // Deletes the two named database files on a worker thread. Every exception or error is
        // printed and ignored, so a missing file or a failed delete does not propagate.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.deleteDatabase("advertisement.db");
                    context.deleteDatabase("advertisement2.db");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录广告允许曝光时长和实际曝光时长
     *
     * @param placementId    广告位id
     * @param allowedSeconds 允许曝光时长（秒）
     * @param actualSeconds  实际曝光时长（秒）
     */
    public static void AppStatAdShowTimeAccumulated(int placementId, int allowedSeconds, int actualSeconds) {
        // One AdTrackInfo serves both records below; only fillTime changes between them, so every
        // other field is the same in the two.
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(placementId));
        Application context = JalnoRenAd.getInstance().getContext();
        // Placement details are copied into the track info only when the placement is cached;
        // otherwise the records carry just the placement id.
        AdPlacement adPlacementInCache = AdPlacementRequestManager.getInstance(context).getAdPlacementInCache(Integer.toString(placementId));
        if (adPlacementInCache != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacementInCache);
        }

        // Multiplying by 1000L does the arithmetic in long, so seconds become milliseconds without
        // int overflow; for example, 30 seconds becomes 30000.
        adTrackInfo.setFillTime(allowedSeconds * 1000L);
        AdTrackManager.getInstance(context).addAdTrackInfo(210, adTrackInfo);
        LogUtil.iP(Integer.toString(placementId), () -> "AppStat: 记录广告允许曝光时长: " + allowedSeconds + " 秒。");

        // The same object is passed again with fillTime overwritten by the actual duration, for
        // example 12 seconds giving 12000.
        adTrackInfo.setFillTime(actualSeconds * 1000L);
        AdTrackManager.getInstance(context).addAdTrackInfo(211, adTrackInfo);
        LogUtil.iP(Integer.toString(placementId), () -> "AppStat: 记录广告实际曝光时长: " + actualSeconds + " 秒。");
    }

    /**
     * 记录广告允许展示时机，以及展示成功或失败
     *
     * @param placementId 广告位id
     * @param isSuccess   是否展示成功
     * @param reason      展示失败的原因，可为null
     */
    public static void AppStatEntryAdScene(int placementId, boolean isSuccess, StatConst.ShowFailReason reason) {
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(placementId));
        Application context = JalnoRenAd.getInstance().getContext();
        AdPlacement adPlacementInCache = AdPlacementRequestManager.getInstance(context).getAdPlacementInCache(Integer.toString(placementId));
        if (adPlacementInCache != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacementInCache);
        }

        // Event 200 is recorded on every call, before the outcome is examined, so each call yields
        // two records: 200 plus either 201 or 202.
        AdTrackManager.getInstance(context).addAdTrackInfo(200, adTrackInfo);
        LogUtil.iP(Integer.toString(placementId), () -> "AppStat: 触发记录广告允许展示时机");

        if (isSuccess) {
            AdTrackManager.getInstance(context).addAdTrackInfo(201, adTrackInfo);
            LogUtil.iP(Integer.toString(placementId), () -> "AppStat: 触发记录广告成功展示");
        } else {
            // The reason is attached only on failure and only when non-null; a null reason still
            // produces the 202 record, and the log line then shows "null".
            if (reason != null) {
                adTrackInfo.setAppStatShowSceneReason(reason.toString());
            }
            AdTrackManager.getInstance(context).addAdTrackInfo(202, adTrackInfo);
            LogUtil.iP(Integer.toString(placementId), () -> "AppStat: 触发记录广告展示失败：" + reason);
        }
    }

    /**
     * 获取广告失败的原因 StatConst.ShowFailReason
     *
     * @return 没有失败原因时返回null
     */
    public static StatConst.ShowFailReason getAdFailAppStatReason(BBaseAd<?, ?> bBaseAd) {
        // Returns null when the ad holds no stored reason; otherwise the string is turned back
        // into the enum through StatConst.showFailReasonFromString.
        String lastFailAppStatReason = bBaseAd.getLastFailAppStatReason();

        if (lastFailAppStatReason == null) {
            return null;
        }
        return StatConst.showFailReasonFromString(lastFailAppStatReason);
    }


    /**
     * 根据广告位id获取广告位配置以及剩余可展示次数
     *
     * @param placementId 广告位id
     */
    public static BPlacementConfig getBPlacementConfig(String placementId) {
        // Remaining quota is worked out from the caps of the cached placement and the impression
        // counts kept by AdLimitManager.
        AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(JalnoRenAd.getInstance().getContext());

        AdPlacement adPlacementInCache = adPlacementRequestManager.getAdPlacementInCache(placementId);
        // A placement that is not cached yields a default-constructed BPlacementConfig rather than
        // null, so callers can always read the result.
        if (adPlacementInCache == null) {
            return new BPlacementConfig();
        }
        PlacementImpressionBean placementImpressionBean = AdLimitManager.getInstance(JalnoRenAd.getInstance().getContext()).getPlacementImpressionInfo(placementId);
        int capsByDay = adPlacementInCache.getCapsByDay();
        int capsByHour = adPlacementInCache.getCapsByHour();
        int showIntervalLimitMs = adPlacementInCache.getShowIntervalLimitMs();

        // Missing impression data counts as zero shows, so the full cap stays available.
        int dayShowCount = 0;
        if (placementImpressionBean != null) {
            dayShowCount = placementImpressionBean.dayShowCount;
        }
        int hourShowCount = 0;
        if (placementImpressionBean != null) {
            hourShowCount = placementImpressionBean.hourShowCount;
        }
        BPlacementConfig placementConfig = new BPlacementConfig(adPlacementInCache);

        // A cap of 0 means no limit, and the field keeps the value set by the BPlacementConfig
        // constructor. Any other cap gives a remainder clamped at zero: cap 5 with 3 shows today
        // gives 2, and cap 5 with 7 shows gives 0 rather than -2.
        if (capsByDay != 0) {
            int remainingCount = 0;
            if (capsByDay > dayShowCount) {
                remainingCount = capsByDay - dayShowCount;
            }
            placementConfig.canShowTimesByDay = remainingCount;
        }
        // The hourly cap uses the same clamping: cap 2 with 2 shows this hour gives 0.
        if (capsByHour != 0) {

            int remainingCount = 0;
            if (capsByHour > hourShowCount) {
                remainingCount = capsByHour - hourShowCount;
            }

            placementConfig.canShowTimesByHour = remainingCount;
        }

        // An interval limit of 0 skips this check; otherwise AdShowIntervalManager derives the
        // value from the placement id and the limit in milliseconds.
        if (showIntervalLimitMs != 0) {
            // 展示间隔限制
            String value = placementId;
            placementConfig.canShowByShowInterval = AdShowIntervalManager.getInstance().getRestShowInterval(JalnoRenAd.getInstance().getContext(), value, showIntervalLimitMs);
        }

        return placementConfig;
    }

    public static String getVersion() {
        return JalnoRenAd.getInstance().getVersion();
    }

    /**
     * 获取广告配置代码
     */
    public synchronized static void getAds(Context context, final BAdConfigsListener adConfigsListener) {
        // The one-argument form uses the SUB_PS_LOAD_WAIT strategy. Both overloads are
        // synchronized on the class, so concurrent callers enter one at a time, although the
        // request itself finishes later through the listener.
        getAds(context, AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT, adConfigsListener);
    }

    /**
     * 获取广告配置代码
     *
     * @param strategy           获取广告的策略
     */
    public synchronized static void getAds(Context context, AdPlacementRequestManager.GetAdsStrategy strategy, final BAdConfigsListener adConfigsListener) {

        // A null context is reported to the listener as error code "404" instead of throwing.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }

        // The application context is captured because the listener may run long after this call
        // returns.
        final Context applicationContext = context.getApplicationContext();

        IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder = JalnoRenAd.getInstance().getThirdAnalyticsEventRecorder();

        final AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(applicationContext);
        AdPlacementRequestManager.PlacementLoadListener placementLoadListener = new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(final AdAllPlacement adAllPlacement) {

                // The batch send interval from the server response is applied before any other
                // processing of the response.
                AdStatManager.getInstance().setBatchSendInterval(adAllPlacement.getBatchSendInterval());

                // With debug logging on, print sorts the placement list and each unit list in
                // place, so the steps below see the sorted order.
                if (LogUtil.isDebug()) {
                    print(adAllPlacement);
                }

                // handleWeMedia, handleAdAllPlacement and setGlobalParam all run before
                // getAvailablePlacementIdList receives the same adAllPlacement, so any in-place
                // changes they make to its units are already there when the available list is
                // built.
                handleWeMedia(applicationContext, adAllPlacement);

                handleAdAllPlacement(applicationContext, adAllPlacement);

                setGlobalParam(applicationContext, adAllPlacement);

                final Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> mapPair = adPlacementRequestManager.getAvailablePlacementIdList(adAllPlacement);
                if (adConfigsListener != null) {
                    AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();

                    // The full AdPlacement map is exposed only when AdConfig.isDebug() is true;
                    // otherwise the listener gets an empty TreeMap, never null.
                    adConfigsListener.success(mapPair.first, (adConfig.isDebug()) ? mapPair.second : new TreeMap<Integer, AdPlacement>());
                } else {
                    LogUtil.i("SDK", ()->"getAds success BAdConfigsListener adConfigsListener is null");
                }
            }

            // Responses that arrive after the timeout are ignored by this listener.
            @Override
            public void overTimeSuccess(AdAllPlacement adAllPlacement) {

            }

            @Override
            public void fail(AdError error) {
                if (adConfigsListener != null) {
                    adConfigsListener.onFail(error);
                } else {
                    LogUtil.i("SDK", ()->"getAds fail BAdConfigsListener adConfigsListener is null");
                }

            }

            @Override
            public void onSpUpdated() {
                // The sp-updated notice is forwarded on the UI thread, whatever thread the manager
                // reports it on.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adConfigsListener != null) {
                            adConfigsListener.onSpUpdated();
                        }
                    }
                });
            }
        };

        // The request itself, including its threading and timeout handling, is left to
        // AdPlacementRequestManager under the given strategy.
        adPlacementRequestManager.getAds(strategy, placementLoadListener, thirdAnalyticsEventRecorder);


    }

    /**
     * 获取上一次广告配置代码
     */
    public static void getLastAds(final Context context, final BAdConfigsListener adConfigsListener) {

        // A null context is handled as in getAds: the "404" error goes to the listener.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }

        final Context applicationContext = context.getApplicationContext();

        LogUtil.i("Test", ()->"getLastAds before postWorkThread");


        // All loading happens on a worker thread, so the listener's success is called on that
        // thread, not on the caller's.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {

                LogUtil.i("Test", ()->"getLastAds after postWorkThread");

                Map<Integer, BPlacementConfig> adPlacements = new HashMap<>();

                AdPlacementRequestManager instance = AdPlacementRequestManager.getInstance(applicationContext);
                // Config infos already in memory are applied first, so the global parameters take
                // effect even when the placements are served from memory.
                CopyOnWriteArrayList<ConfigSettingInfo> configInfos = instance.getConfigInfos();

                if (configInfos != null && !configInfos.isEmpty()) {
                    globalParamParse(applicationContext, configInfos);
                }

                //先从内存获取，为空时再从缓存或assets加载
                ConcurrentHashMap<String, AdPlacement> adPlacementHashMap = instance.getAdPlacementHashMap();

                // When memory is empty, the SharedPreferences copy is used, or the bundled assets
                // copy if SP has none. The map is then fetched again, so it reflects whatever
                // those loads put into the manager.
                if (adPlacementHashMap.isEmpty()) {

                    AdAllPlacement adAllPlacement = instance.getAdAllPlacementFromSP();

                    if (adAllPlacement == null) {
                        //假设连缓存都没有 SP 就直接走本地数据了
                        adAllPlacement = instance.getAdAllPlacementFromAssets();
                    }

                    // Global params come from the SP copy, or from the assets copy when SP is
                    // absent.
                    setGlobalParam(applicationContext, adAllPlacement);

                    adPlacementHashMap = instance.getAdPlacementHashMap();
                }

                // The map may still be empty here, in which case the listener receives an empty
                // map.
                if (adPlacementHashMap != null && !adPlacementHashMap.isEmpty()) {
                    final Set<String> strings = adPlacementHashMap.keySet();

                    if (strings != null) {
                        for (String key : strings) {
                            if (!TextUtils.isEmpty(key) && adPlacementHashMap.get(key) != null) {
                                try {
                                    // A key that is not a decimal integer throws
                                    // NumberFormatException, which is printed and the key skipped;
                                    // for example, "1001" becomes 1001 while "abc" is dropped.
                                    adPlacements.put(Integer.parseInt(key), new BPlacementConfig(adPlacementHashMap.get(key)));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }

                LogUtil.i("Test", ()->"getLastAds getAdAllPlacement over");

                if (adConfigsListener != null) {
                    LogUtil.i("Test", ()->"getLastAds adConfigsListener success");
                    // Unlike getAds, the second map here is always an empty TreeMap, even in debug
                    // mode.
                    adConfigsListener.success(adPlacements, new TreeMap<Integer, AdPlacement>());
                } else {
                    LogUtil.i("SDK", ()->"getLastAds BAdConfigsListener adConfigsListener is null");
                }
            }
        });

    }

    /**
     * 获取缓存中广告素材的宽高
     *
     * @param adNativeBean 原生广告对象
     * @return 键值对，第一个值为宽度，第二个值为高度
     */
    public static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String adplacemntId, String logId, AdNativeBean adNativeBean) {
        // A null bean gives (0, 0), the same value as a bean with no cached match.
        if (adNativeBean == null) {
            return new Pair<Integer, Integer>(0, 0);
        }

        // Own ads are matched by material id and all other ads by adId; a non-own bean passes
        // material id 0, which the overload ignores in that case.
        boolean isOwn = false;
        if (adNativeBean.getAdProviderType() == AdProviderType.OWN) {
            isOwn = true;
        }

        // An own ad with null content passes material id 0, which the overload turns straight into
        // (0, 0).
        return getAdMaterialWidthAndHeight(adplacemntId, logId, isOwn, (isOwn && adNativeBean.getContent() != null) ? adNativeBean.getContent().getMaterialId() : 0, adNativeBean.getAdId());
    }

    /**
     * @param isOwn      是否是自有广告
     * @param materialId 自有广告通过材料id查找对应的宽高
     * @param adId       如果不是自有广告， 则通过原生广告的adId去查找对应的宽高
     */
    private static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String adplacemntId, String logId, boolean isOwn, int materialId, String adId) {
        // For own ads, a material id of 0 or below cannot match, so (0, 0) is returned without
        // touching the cache.
        if (isOwn) {
            if (materialId <= 0) {
                return new Pair<>(0, 0);
            }
        }


        //从内存取出
        AdCacheBean adCache = AdCacheManager.getInstance().getCache(adplacemntId, logId);
        // Both values stay 0 unless a cached entry matches, so a cache miss, a null list or an
        // empty list all yield (0, 0).
        int width = 0;
        int heigth = 0;
        if (adCache != null) {
            List<AdNativeBean> adObjectList = adCache.getAdObjectList();

            if (adObjectList != null && !adObjectList.isEmpty()) {

                for (AdNativeBean adNativeBean : adObjectList) {
                    if (adNativeBean == null) {
                        continue;
                    }

                    //自有广告根据材料id匹配
                    if (isOwn) {

                        // Own ads take the video size when the content has video and the image
                        // size otherwise, with no fallback between the two; the first matching
                        // material ends the search.
                        AdNativeContentBean content = adNativeBean.getContent();
                        if (content != null) {
                            if (content.getMaterialId() == materialId) {
                                boolean hasVideo = content.isHasVideo();
                                if (hasVideo) {
                                    width = content.getVideoWidth();
                                    heigth = content.getVideoHeigth();
                                } else {
                                    width = content.getWidth();
                                    heigth = content.getHeight();
                                }

                                break;
                            }
                        }
                    } else {
                        //三方广告根据adId来匹配获取宽高
                        String cachedAdId = adNativeBean.getAdId();


                        // An empty cached adId never matches, so third-party beans without an id
                        // are skipped.
                        if (!TextUtils.isEmpty(cachedAdId) && cachedAdId.equals(adId)) {
                            AdNativeContentBean content = adNativeBean.getContent();

                            if (content != null) {
                                boolean hasVideo = content.isHasVideo();
                                if (hasVideo) {
                                    width = content.getVideoWidth();
                                    heigth = content.getVideoHeigth();

                                    // Video width and height each fall back to the image value on
                                    // their own when they are not positive: video 0x720 with image
                                    // 640x360 gives 640x720.
                                    if (width <= 0) {
                                        width = content.getWidth();
                                    }
                                    if (heigth <= 0) {
                                        heigth = content.getHeight();
                                    }
                                } else {
                                    width = content.getWidth();
                                    heigth = content.getHeight();
                                }
                            }

                            // The loop stops at the first adId match even when its content is
                            // null, which leaves (0, 0).
                            break;
                        }

                    }
                }
            }
        }


        return new Pair<Integer, Integer>(width, heigth);
    }

    /**
     * 在需要微媒体报点时调用：微媒体： 设置渲染曝光
     */
    public static void weMediaShow(String appId) {
        // Both WEMEDIA calls do nothing when no WEMEDIA provider is loaded.
        Context context = JalnoRenAd.getInstance().getContext();
        IWeMediaProvider weMediaProvider = getWeMediaProvider(context);

        if (weMediaProvider != null) {
            weMediaProvider.exposureApp(appId);
        }
    }

    /**
     * 微媒体点击
     *
     * @param appId            必须参数
     * @param callback         外部需要设置的回调
     */
    public static void weMediaClick(String appId, AdNativeContentBean.IWeMediaClickCallback callback) {
        Context context = JalnoRenAd.getInstance().getContext();
        IWeMediaProvider weMediaProvider = getWeMediaProvider(context);

        if (weMediaProvider != null) {
            weMediaProvider.clickApp(appId, callback);
        }
    }


    /**
     * 供测试页面调用进入工具集合
     *
     * @param adProviderType 公司对应的工具
     */
    public static void startAdTools(final Context context, AdProviderType adProviderType) {


        // A null type or context returns silently, with no toast.
        if (adProviderType == null || context == null) {
            return;
        }

        // For CSJ and GDT, a hint toast is posted first and the tool activity is then loaded by
        // class name through the app's class loader. If the class is absent, the load throws, the
        // exception is printed, and a second toast says the tool is not integrated.
        if (adProviderType == AdProviderType.CSJ) {
            try {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化穿山甲SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });

                ClassLoader classLoader = context.getClassLoader();
                Class<?> aClass = classLoader.loadClass("com.bytedance.tools.ui.ToolsActivity");

                Intent intent = new Intent(context, aClass);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // Android refuses to start an activity from a non-Activity context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入穿山甲自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else if (adProviderType == AdProviderType.GDT) {
            try {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化广点通SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });

                ClassLoader classLoader = context.getClassLoader();
                Class<?> aClass = classLoader.loadClass("com.qq.e.union.tools.ToolsActivity");

                Intent intent = new Intent(context, aClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入广点通自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Any other provider type only gets a toast saying it has no self-test tool.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, ((adProviderType != null) ? adProviderType.getName() : "") + " 没有自测工具", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * The provider loaded for WEMEDIA is returned only if it implements IWeMediaProvider; a null
     * or other provider gives null, which every caller here treats as WEMEDIA being absent.
     */
    private static IWeMediaProvider getWeMediaProvider(Context context) {
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        if (adProvider instanceof IWeMediaProvider) {
            return (IWeMediaProvider) adProvider;
        } else {
            return null;
        }
    }

    /**
     * Collects the numeric ids of placements that contain a WEMEDIA unit and hands the list to the
     * provider. Exceptions are logged and not rethrown, so getAds continues with the next step.
     */
    private static void handleWeMedia(final Context context, final AdAllPlacement adAllPlacement){
        try {
            IWeMediaProvider weMediaProvider = getWeMediaProvider(context);
            if (weMediaProvider != null) {
                CopyOnWriteArrayList<AdPlacement> places = adAllPlacement.getPlaces();
                if (places != null && !places.isEmpty()) {
                    ArrayList<Integer> wemediaIds = new ArrayList<Integer>();
                    for (Iterator<AdPlacement> iterator = places.iterator(); iterator.hasNext(); ) {
                        AdPlacement next = iterator.next();

                        getWeMediaId(wemediaIds, next);
                    }

                    // This call is not reached when the place list is null or empty, so the
                    // provider is not updated in that case.
                    weMediaProvider.setRequestList(wemediaIds);
                }
            }
        } catch (Exception e) {
            LogUtil.e(()->"BaybusAdStrategy handleWeMedia",e);
        }
    }

    /**
     * The placement id is added once per WEMEDIA unit, so a placement with two WEMEDIA units
     * appears twice; a non-numeric id is printed and skipped.
     */
    private static void getWeMediaId(List<Integer> wemediaIds, AdPlacement adPlacement) {
        if (adPlacement == null) {
            return;
        }

        List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();

        if (adPlacement != null && adUnitList != null && !adUnitList.isEmpty()) {
            for (Iterator<AdPlacement.AdUnit> iterator = adUnitList.iterator(); iterator.hasNext(); ) {
                AdPlacement.AdUnit next = iterator.next();

                if (next != null && next.getAdProviderType() != null) {
                    if (next.getAdProviderType() == AdProviderType.WEMEDIA) {
                        try {
                            wemediaIds.add(Integer.valueOf(adPlacement.getPlacementId()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * A null response, or null configInfos, leaves every global parameter unchanged.
     */
    private static void setGlobalParam(final Context applicationContext, AdAllPlacement adAllPlacement) {
        if (adAllPlacement == null) {
            return;
        }
        if (adAllPlacement.getConfigInfos() != null) {
            globalParamParse(applicationContext, adAllPlacement.getConfigInfos());
        }
    }

    /**
     * Each entry with a non-empty code and value is parsed as a JSON object and dispatched on its
     * code. Unknown codes are ignored, and an entry with invalid JSON is skipped without affecting
     * the rest. Keys missing from the JSON fall back to the org.json opt defaults: false, 0, NaN
     * for doubles and an empty string.
     */
    private static void globalParamParse(Context context, List<ConfigSettingInfo> configSettingInfos){
        try {

            if (configSettingInfos == null || configSettingInfos.isEmpty()) {
                return;
            }
            Iterator<ConfigSettingInfo> iterator = configSettingInfos.iterator();
            while (iterator.hasNext()) {
                ConfigSettingInfo next = iterator.next();

                String configCode = next.getConfigCode();
                String configValue = next.getConfigValue();

                if (!TextUtils.isEmpty(configCode) && !TextUtils.isEmpty(configValue)) {

                    JSONObject configJsonObject;
                    try {
                        configJsonObject = new JSONObject(configValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    switch (configCode) {
                        case "MaterialCollect":
                            try {
                                // A missing rate becomes NaN through optDouble and is passed to
                                // MaterialHelper unchanged.
                                boolean enable = configJsonObject.optBoolean("enable");
                                double rate = configJsonObject.optDouble("rate");
                                MaterialHelper.setEnable(enable);
                                MaterialHelper.setRate(rate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // The current URL is kept when the link is missing or empty.
                        case "PddUrl":
                            try {
                                String link = configJsonObject.optString("link");
                                if (!TextUtils.isEmpty(link)) {
                                    GlobalParam.pdd_url = link;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "CsjDisableMultiProcess":
                            try {
                                // Only an isMultiProcess value of 1 sets the flag; any other
                                // value, including a missing key read as 0, clears it.
                                int multi = configJsonObject.optInt("isMultiProcess");
                                if (multi == 1) {
                                    //是否禁用穿山甲多进程模式
                                    GlobalParam.csj_disable_supportMultiProcess = true;
                                } else {
                                    GlobalParam.csj_disable_supportMultiProcess = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "ThreadPoolOptimize":
                            try {
                                // Both values are stored in SharedPreferences rather than applied
                                // here, and missing keys store 0.
                                int maximumPoolSize = configJsonObject.optInt("maximumPoolSize");
                                int keepAliveTime = configJsonObject.optInt("keepAliveTime");
                                SPUtil.putInt(context, "babybusadsdk", "maximumPoolSize", maximumPoolSize);
                                SPUtil.putInt(context, "babybusadsdk", "keepAliveTime", keepAliveTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "BANNER_DISABLE_RETRY":
                            try {
                                // Missing keys give disable false and a cooldown of 0.
                                boolean disable = configJsonObject.optBoolean("disable");
                                int delay = configJsonObject.optInt("cooldown");

                                GlobalParam.bannerDisableRetry = disable;
                                GlobalParam.bannerRetryCooldown = delay;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "BannerIntervalByDisableAutoRefresh":
                            try {
                                boolean enable = configJsonObject.optBoolean("enable");
                                int minute = configJsonObject.optInt("minute");

                                GlobalParam.bannerInvalidEnable = enable;
                                GlobalParam.bannerInvalidMinute = minute;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "INTERSTITIAL_RETRY_NUMBER":
                            try {
                                // A missing number sets interstitialRetryNumber to 0.
                                int retryNumber = configJsonObject.optInt("number");
                                GlobalParam.interstitialRetryNumber = retryNumber;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "BatchSendConfig":
                            try {

                                // A missing number sets batchSendMaxCount to 0.
                                int number = configJsonObject.optInt("number");
                                GlobalParam.batchSendMaxCount = number;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "ErrorInfo_Filter":
                            try {
                                // The filter list is replaced before parsing starts, so a missing
                                // regex_array, which makes getJSONArray throw, leaves an empty
                                // list instead of the previous filters; an element that getString
                                // rejects stops the loop and keeps the entries read so far.
                                GlobalParam.errorInfoRegexFilters = new CopyOnWriteArrayList<>();
                                JSONArray regex_array = configJsonObject.getJSONArray("regex_array");
                                for (int i = 0; i < regex_array.length(); i++) {
                                    GlobalParam.errorInfoRegexFilters.add(regex_array.getString(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "adblocksettings":
                            //设置adx广告屏蔽参数
                            try {
                                // Entries are added to the existing map, so keys from earlier
                                // responses remain unless the same key is sent again.
                                Iterator<String> keys = configJsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String string = configJsonObject.getString(key);
                                    GlobalParam.adxApiAdblockSettings.put(key, string);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites each placement's unit list in place. It records a fetch event, links CSJ units to a
     * primeRit, and drops third-party units when they are limited; any exception aborts the
     * remaining placements.
     */
    private static void handleAdAllPlacement(final Context applicationContext, final AdAllPlacement adAllPlacement) {

        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }

        try {
            // limitThirdAd stays false when no AdConfig is available.
            boolean limitThirdAd = false;
            AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
            if (adConfig != null) {
                limitThirdAd = adConfig.isLimitThirdAd();
            }

            for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                if (adPlacement != null) {
                    //统计上报，上报为从服务器拉取策略成功的；
                    AdTrackInfo adTrackInfo = new AdTrackInfo();
                    adTrackInfo.setPlacementId(adPlacement.getPlacementId());
                    TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
                    // Event 100 is recorded for every non-null placement in the response,
                    // including placements without units.
                    AdTrackManager.getInstance(applicationContext).addAdTrackInfo(100, adTrackInfo);
                }

                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty()) {
                    continue;
                }

                // The map is rebuilt for each placement, so primeRit links never cross placements;
                // hybridType is turned into a string to serve as the key.
                Map<String, String> hybridPrimeMaps = new HashMap();
                //优先处理非bidding，为对应的广告提供primeRit
                for (AdPlacement.AdUnit adUnit : adUnitList) {

                    // First pass, over non-bidding CSJ units (biddingType other than 2): for each
                    // hybridType, the first such unit becomes the primeRit of every CSJ unit of
                    // that type, itself included. Example: with A non-bidding in hybrid 1, B
                    // bidding in hybrid 1 and C bidding in hybrid 2, A and B get A's unitId and C
                    // gets its own.
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() != 2) {

                        // An empty unitId leaves the key looking unset, so the next unit of the
                        // same hybridType replaces it.
                        if (TextUtils.isEmpty(hybridPrimeMaps.get("" + adUnit.getHybridType()))) {
                            hybridPrimeMaps.put("" + adUnit.getHybridType(), adUnit.getUnitId());
                        }

                        adUnit.setPrimeRit(hybridPrimeMaps.get("" + adUnit.getHybridType()));
                    }
                }

                //处理bidding
                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    // Second pass, over units with biddingType 2: one of them becomes the prime
                    // only when no non-bidding CSJ unit shares its hybridType, because the first
                    // pass has already filled the map.
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() == 2) {
                        if (TextUtils.isEmpty(hybridPrimeMaps.get("" + adUnit.getHybridType()))) {
                            hybridPrimeMaps.put("" + adUnit.getHybridType(), adUnit.getUnitId());
                        }
                        adUnit.setPrimeRit(hybridPrimeMaps.get("" + adUnit.getHybridType()));
                    }
                }


                ///如果是限制 第三方广告，则移除除了 自有广告和 微媒体之外的 其它所有的广告
                if (limitThirdAd) {
                    // Units are collected first and removed after the loop, so the list is not
                    // changed while it is being iterated. WEMEDIA and OWN units, null units and
                    // units with a null type all stay.
                    Iterator<AdPlacement.AdUnit> iterator1 = adUnitList.iterator();
                    List<AdPlacement.AdUnit> remove = new ArrayList<>();
                    while (iterator1.hasNext()) {
                        AdPlacement.AdUnit next1 = iterator1.next();
                        if (next1 == null || next1.getAdProviderType() == null) {
                            continue;
                        }

                        if (AdProviderType.WEMEDIA.equals(next1.getAdProviderType()) || AdProviderType.OWN.equals(next1.getAdProviderType())) {
                            continue;
                        }

                        remove.add(next1);
                    }

                    if (!remove.isEmpty()) {
                        adUnitList.removeAll(remove);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打印
    private static void print(AdAllPlacement adAllPlacement) {
        // Debug-only dump: sorts the placement list by numeric id, then each unit list, and logs
        // each placement as formatted JSON. The sorting changes the order that the later steps in
        // getAds see.
        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }

        try {
            //进行一次排序 以placementId进行排序
            Comparator<AdPlacement> comparator = new Comparator<AdPlacement>() {
                @Override
                public int compare(AdPlacement o1, AdPlacement o2) {
                    try {
                        return Integer.parseInt(o1.getPlacementId()) - Integer.parseInt(o2.getPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            };
            // A non-numeric id makes the comparator return 0 for that pair, so such a placement
            // compares equal to anything.
            Collections.sort(adAllPlacement.getPlaces(), comparator);

            for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                if (adPlacement != null) {

                    List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                    // Placements without units are neither sorted nor logged.
                    if (adUnitList != null && !adUnitList.isEmpty()) {
                        //进行排序
                        Collections.sort(adUnitList, new Comparator<AdPlacement.AdUnit>() {
                            @Override
                            public int compare(AdPlacement.AdUnit unit1, AdPlacement.AdUnit unit2) {
                                if (unit1 != null && unit2 != null) {
                                    // Units with biddingType 2 come before all others, and within
                                    // each group price sorts in descending order after scaling by
                                    // 1000 and truncating to int. So prices 2.0 and 1.5 give 500
                                    // and 2.0 goes first, while prices closer than 0.001 compare
                                    // equal; null units compare equal to anything.
                                    if ((unit1.getBiddingType() == 2) && (unit2.getBiddingType() == 2)) {
                                        //bidding间价格按高低排序
                                        return (int) (unit2.getPrice() * 1000 - unit1.getPrice() * 1000);
                                    } else if (unit1.getBiddingType() == 2) {
                                        //bidding排在非bidding前面
                                        return -1;
                                    } else if (unit2.getBiddingType() == 2) {
                                        return 1;
                                    } else {
                                        //非bidding以价格进行递减排序
                                        return (int) (unit2.getPrice() * 1000 - unit1.getPrice() * 1000);
                                    }
                                }
                                return 0;
                            }
                        });

                        // The message is passed as a lambda, so the JSON text is built only if
                        // LogUtil calls it.
                        LogUtil.iP(adPlacement.getPlacementId(),"Config",() -> {
                            return "getAds:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson());
                        });
                     }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询apk 下载记录。
     */
    @Nullable
    public static AdDownloadBean queryAdDownloadBean(Context context, int apkDownloadTableType, final String conditionName, String conditionValue) {
        // Each DAO wrapper treats a null context as a no-op with a fallback result: null here, an
        // empty list from queryAllDownloadBean, -1 from insert. Otherwise it calls DownloadDao
        // bound to the shared BaseDBHelper.
        if (context == null) {
            return null;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(apkDownloadTableType, conditionName, conditionValue);
    }

    @Nullable
    public static List<AdDownloadBean> queryAllDownloadBean(Context context) {
        // Despite @Nullable, a null context returns an empty list; otherwise the result is
        // whatever queryAll gives.
        if (context == null) {
            return new ArrayList<>();
        }

        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
    }

    public static void deleteDownloadBean(Context context, int apkDownloadTableType, long adDownloadBeanId) {
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).delete(apkDownloadTableType, adDownloadBeanId);
    }

    @WorkerThread
    public static long insertDownloadBean(Context context, int apkDownloadTableType, String apkName, long downloadId, String downloadUrl, String packageName, SystemDownloadBean bean) {
        // -1 marks the null-context case, and any other value comes from DownloadDao.insert.
        // @WorkerThread marks this as a database call meant for a background thread.
        if (context == null) {
            return -1;
        }
        DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        return downloadDao.insert(apkDownloadTableType, apkName, downloadId, downloadUrl, packageName, bean);//就是执行 保存

    }

    @WorkerThread
    public static void updateAdDownloadBean(Context context, long adDownloadBeanId, ContentValues values) {
        // A null context skips the update with no signal to the caller.
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).updateAdDownloadBean(adDownloadBeanId, values);
    }

    /**
     * 更新是否限制 第三方广告量
     *
     * @param limitThirdAd true ： 限制第三方广告量
     *                     false： 不限制第三方广告量
     */
    public static void updateLimitThirdAd(boolean limitThirdAd) {
        // The flag is stored on the core instance; handleAdAllPlacement reads
        // adConfig.isLimitThirdAd when it processes a getAds response.
        JalnoRenAd.getInstance().updateLimitThirdAd(limitThirdAd);
    }

    /**
     * 更新是否使用个性化广告
     *
     * @param usePersonalData true ： 使用个性化广告
     *                        false： 不使用个性化广告
     */
    public static void updatePersonalData(Context context, boolean usePersonalData) {
        if (context == null) {
            return;
        }
        // Only the application context is passed on, so the core never receives an Activity
        // through this path.
        Context applicationContext = context.getApplicationContext();
        JalnoRenAd.getInstance().updatePersonalData(applicationContext, usePersonalData);
    }

}
