/*
 * Entry point of the recommendation SDK, reached through the eagerly created static INSTANCE. init
 * must run first and runs at most once. It checks the config, fills SourceData, starts
 * WMRThreadUtil, reads debug system properties, sets up network, download, content URIs and
 * reporting, registers broadcast receivers keyed by the context, schedules cache cleanup and
 * restores the last requested place ids from preferences, and only then sets isInit. The exit,
 * click, exposure, background, data, place-list, cache and black-list calls check isInit through
 * isNotInit and return early when it is false. exit undoes the receiver registration under the
 * same context key and hands final reporting to ExitReportTask on its own thread.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.CacheCleanTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.ExitReportTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.LastRequestListType;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayerManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.LocalDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigCache;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportDbLoadTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RequestPlacesTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.SourceData;
import com.ralbetec.jalnoren.wmrecommend.core.business.SystemPropertyUtil;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbManager;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.ReceiverRegistry;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * core入口
 */
public class WMRCoreImpl implements IWMRCore {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object's fields.
     */
    public static WMRCoreImpl INSTANCE = new WMRCoreImpl();
    /**
     * Set by initSDK; before that, getConfig replaces a null with a new default WMRConfig, so
     * early readers get defaults rather than null.
     */
    public WMRConfig mConfig;
    /**
     * 是否是自动测试（默认数据）模式
     */
    public boolean isTestDefaultData;
    /**
     * 是否为下载安装模式
     */
    public boolean isDownloadAppMode;

    /**
     * 是否为连接服务器模式
     */
    public boolean isHttpMode;

    /**
     * Read by initProp through SystemPropertyUtil: a test-mode value of "1" selects default-data
     * testing and "2" selects download-app mode, while the log and http keys are on only when they
     * read exactly "1".
     */
    public static final String PROP_TEST_MODE = "debug.wmr.jalnoren.mode";
    public static final String PROP_LOG_MODE = "debug.wmr.jalnoren.log.mode";
    public static final String PROP_HTTP_MODE = "debug.wmr.jalnoren.http.mode";
    /**
     * 是否初始化SDK
     */
    public boolean isInit;
    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig config) {
        // A repeat call is logged and ignored, so a second, different config passed later never
        // replaces the first.
        if (isInit) {
            WMRLog.t("WMR_CORE", "已初始化");
            return;
        }
        //配置信息验证
        if (isErrorConfig(config)) {
            // Returning here after isErrorConfig has shown its toast leaves isInit false, so every
            // guarded call keeps returning early until init succeeds.
            return;
        }
        //设置基本信息以及配置信息
        initSDK(config);
        // Comes before initProp and the later post calls, which all hand work to WMRThreadUtil
        // threads.
        WMRThreadUtil.init();
        //判断日志开启和测试模式
        initProp();
        //初始化基础服务配置
        NetworkImpl.getInstance().init(config);
        DownloadImpl.getInstance().init(config);

        //初始化数据库管理器
        DbManager.getInstance();
        //初始化uri管理器
        ContentUriManager uriManager = ContentUriManager.getInstance();
        String packageName = BBModuleManager.getContext().getPackageName();
        uriManager.reportDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_data");
        uriManager.reportMultiDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_multi_data");
        uriManager.downloadDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/download_data");
        //初始化上报管理器
        ReportManager reportManager = ReportManager.getInstance();
        // The config is stored before ReportDbLoadTask is posted, so the task sees it when it runs
        // on the database thread.
        reportManager.config = config;
        WMRThreadUtil.postDbWorkThread(new ReportDbLoadTask(reportManager));
        //注册广播
        ReceiverRegistry registry = ReceiverRegistry.Holder.INSTANCE;
        Context context = BBModuleManager.getContext();
        // Any exception during registration is only printed; init goes on and still sets isInit,
        // possibly with no receivers stored.
        try {
            SystemDownloadReceiver downloadReceiver = new SystemDownloadReceiver();
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            downloadFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            context.registerReceiver(downloadReceiver, downloadFilter);
            SystemInstallOrRemoveReceiver installReceiver = new SystemInstallOrRemoveReceiver();
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED broadcasts carry a package: data URI, and a filter without this scheme
            // would match none of them.
            installFilter.addDataScheme("package");
            context.registerReceiver(installReceiver, installFilter);
            // The list is stored under "contextClassName-hashCode"; exit rebuilds the key from
            // BBModuleManager.getContext(), so receivers are only unregistered if that call
            // returns the same context object both times.
            List<BroadcastReceiver> receivers = new ArrayList<>();
            receivers.add(downloadReceiver);
            receivers.add(installReceiver);
            // 按context记录，退出时据此注销
            registry.receiverMap.put(context.getClass().getName() + "-" + context.hashCode(), receivers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缓存清理
        LocalDataManager localDataManager = LocalDataManager.getInstance();
        // Cache cleanup runs on a work thread, so init does not wait for it.
        WMRThreadUtil.postWorkThread(new CacheCleanTask(localDataManager));
        //初始化发送请求的cp列表
        PlaceRequestManager requestManager = PlaceRequestManager.INSTANCE;
        // Starting from an empty list means lastRequestPlaces stays a non-null empty list when
        // nothing is stored or parsing throws.
        requestManager.lastRequestPlaces = new ArrayList<>();
        String lastRequestData = WMRSPUtil.getString(BBModuleManager.getContext().getApplicationContext(),
                "babybuswmrsdk_config", "LAST_REQUEST_LIST", "");
        if (!TextUtils.isEmpty(lastRequestData)) {
            WMRLog.i("WMR_CORE", "lastRequestData：" + lastRequestData);
            try {
                // Gson needs the generic type that LastRequestListType supplies to rebuild the
                // stored JSON array into the list that setRequestPlacesInfo also writes.
                requestManager.lastRequestPlaces = WMRGsonUtil.getGson()
                        .fromJson(lastRequestData, new LastRequestListType(requestManager).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化具体运营策略
        OperationalImpl.getInstance().init(config);
        //初始化默认数据
        DefaultDataImpl.getInstance().init(config);
        // Set only after every step above has finished, so an exception thrown by an unguarded
        // step leaves isInit false and a later init call starts again from the beginning.
        isInit = true;
    }

    /**
     * Checks run in order and only the first failure is reported; a config with an empty channel
     * and a business id of 0 shows only the channel message.
     */
    private boolean isErrorConfig(WMRConfig config) {
        String errorMsg = null;
        if (config == null) {
            errorMsg = "wmrConfig不能为空";
        } else if (TextUtils.isEmpty(config.getChannel())) {
            errorMsg = "渠道channel不能为空";
        } else if (isErrorParam(config.getAiolosProductId())) {
            errorMsg = "AiolosProductId获取异常";
        } else if (isErrorParam(config.getBusinessId())) {
            errorMsg = "BusinessId获取异常";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            WMRToastUtil.showToast(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * 初始化全局配置信息
     */
    private void initSDK(WMRConfig config) {
        WMRLog.t("WMR_CORE", "初始化");
        // Assigned before the next line so getConfig returns this config and not a fresh default.
        this.mConfig = config;
        WMRBaseConfig.setDebug(getConfig().isDebug());
        //源数据赋值
        SourceData sourceData = SourceData.getInstance();
        sourceData.sourceAppId = config.getBusinessId();
        WMRLog.i("WMR_源数据", "sourceAppId:" + sourceData.sourceAppId);
        // Start time in epoch milliseconds, taken once per successful initSDK.
        sourceData.startTime = System.currentTimeMillis();
        sourceData.runEnvironment = config.getRunEnvironment();
        config.getChannel();
        sourceData.packageName = BBModuleManager.getContext().getPackageName();
        sourceData.disablePersonalData = config.isDisablePersonalData();
        // getExternalFilesDir can return null, in which case the internal files directory is
        // used.
        File filesDir = BBModuleManager.getContext().getExternalFilesDir(null);
        // The trailing "/" lets callers append a file name directly; with no external directory, a
        // path like /data/user/0/pkg/files becomes /data/user/0/pkg/files/.
        sourceData.externalFilesDirPath = (filesDir != null ? filesDir : BBModuleManager.getContext().getFilesDir()) + "/";
        WMRLog.i("WMR_源数据", "externalFilesDirPath:" + sourceData.externalFilesDirPath);
        // getPackageInfo can throw a checked NameNotFoundException; if it does, the catch below
        // skips pushing the ad tag to the UI.
        try {
            int versionCode = BBModuleManager.getContext().getPackageManager()
                    .getPackageInfo(sourceData.packageName, 0).versionCode;
            String versionName = BBModuleManager.getContext().getPackageManager()
                    .getPackageInfo(sourceData.packageName, 0).versionName;
            // 广告标签文案下发给界面
            if (WMRSPUtil.getBoolean(BBModuleManager.getContext(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", true)
                    && config.getCallback() != null) {
                // The tag is shown by default and the text defaults to "广告"; the map is pushed
                // only when the config has a callback to receive it.
                String adTagText = WMRSPUtil.getString(BBModuleManager.getContext(), "babybuswmrsdk_config",
                        "WMR_AD_TAG_TEXT", "广告");
                HashMap<String, String> uiData = new HashMap<>();
                uiData.put("adTagText", adTagText);
                config.getCallback().updateUiData(uiData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WMRLog.i("WMR_CORE", "设置配置信息:" + getConfig().showInfo());
        // Kept in step with the literal that getSDKVersion returns.
        WMRLog.i("WMR_CORE", "SDK版本号:2.1.2");
    }

    private boolean isErrorParam(int param) {
        return param <= 0;
    }

    private void initProp() {
        // The log flag is set on the calling thread before anything else logs, while the mode
        // flags below are set later on a work thread and read false until that runnable has run.
        boolean isLog = TextUtils.equals(SystemPropertyUtil.get(PROP_LOG_MODE), "1");
        WMRBaseConfig.setShowLog(isLog);
        WMRLog.i("WMR_CORE","isShowLog:"+isLog);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                String mode = SystemPropertyUtil.get(PROP_TEST_MODE);

                // One property drives both flags, so they can never both be true; any value other
                // than "1" or "2", or an empty value, leaves both false.
                isTestDefaultData = TextUtils.equals(mode, "1");
                WMRLog.i("WMR_CORE", "isTestDefaultData:" + isTestDefaultData);
                isDownloadAppMode = TextUtils.equals(mode, "2");
                WMRLog.i("WMR_CORE", "isDownloadAppMode:" + isDownloadAppMode);

                String prop = SystemPropertyUtil.get(PROP_HTTP_MODE);
                isHttpMode = TextUtils.equals(prop,"1");
                WMRLog.i("WMR_CORE", "isHttpMode:" + isHttpMode);
            }
        });
    }

    /**
     * 退出
     */
    @Override
    public void exit(IWMRExitListener iWMRExitListener) {
        // Without a successful init nothing was registered, so exit returns here and the listener
        // is never called.
        if (isNotInit()) {
            return;
        }
        ReceiverRegistry registry = ReceiverRegistry.Holder.INSTANCE;
        Context context = BBModuleManager.getContext();
        try {
            // Same key format as in init; it must match exactly or the lookup returns null and
            // nothing is unregistered.
            String key = context.getClass().getName() + "-" + context.hashCode();
            List<BroadcastReceiver> receivers = registry.receiverMap.get(key);
            if (receivers != null) {
                boolean removed = false;
                Iterator<BroadcastReceiver> iterator = receivers.iterator();
                while (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    // Only the two receiver types that init registers are unregistered and taken
                    // out of the list; any other entry is left in place.
                    if (!(receiver instanceof SystemDownloadReceiver)
                            && !(receiver instanceof SystemInstallOrRemoveReceiver)) {
                        continue;
                    }
                    removed = true;
                    context.unregisterReceiver(receiver);
                    iterator.remove();
                }
                // Once any receiver was unregistered, the whole map entry is dropped, including
                // entries the loop skipped.
                if (removed) {
                    registry.receiverMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportManager reportManager = ReportManager.getInstance();
        // The listener is stored on ReportManager before the thread starts, so ExitReportTask can
        // reach it through the manager it receives.
        reportManager.exitListener = iWMRExitListener;
        WMRLog.i("WMR_数据上报", "退出应用");
        new Thread(new ExitReportTask(reportManager)).start();
        // This flush runs on the caller's thread while ExitReportTask may already be running on
        // its own thread.
        reportManager.flushReport();
    }

    /**
     * 点击
     * api推荐
     */
    @Override
    public void clickApp(RecommendsData data, IClickActionCallback iClickActionCallback) {
        if (isNotInit()) {
            return;
        }
        ClickDataManager.getInstance();
        if (data != null && data.getRecommendsBean() != null) {
            // Runs before the bean is logged and passed to onClick, so both see the bean after
            // this check.
            data.getRecommendsBean().checkIsJumpMarket();
            WMRLog.i("WMR_数据上报",
                    "clickAction stateDataFromOutside recommendsBean:"
                    + WMRGsonUtil.getGson().toJson(data.getRecommendsBean()));
            data.getIRecommendsAppCallback().onClick(data.getRecommendsBean(), iClickActionCallback);
        } else {
            WMRLog.i("WMR_点击", "clickAction data is null");
        }
    }

    /**
     * 点击
     * adcos推荐
     */
    @Override
    public void clickApp(String jsonMessage) {
        if (isNotInit()) {
            return;
        }
        // Wraps the JSON click in a RecommendsData with a RecommendsCallbackImpl, then defers to
        // the other overload; when the parsed bean is null, that overload just logs that the data
        // is null.
        RecommendsData recommendsData = new RecommendsData();
        //回调
        RecommendsCallbackImpl iRecommendsAppCallback = new RecommendsCallbackImpl();
        recommendsData.setIRecommendsAppCallback(iRecommendsAppCallback);
        RecommendsBean bean = WMRGsonUtil.fromJson(jsonMessage, RecommendsBean.class);
        recommendsData.setRecommendsBean(bean);
        // filterCallback returns true and actionState does nothing, so this path ignores any click
        // state sent back.
        clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public boolean filterCallback() {
                return true;
            }

            @Override
            public void actionState(int state, Map<String, String> message) {

            }
        });
    }

    /**
     * 曝光
     * adcos推荐
     */
    @Override
    public void exposureApp(String stateDataFromOutside) {
        if (isNotInit()) {
            return;
        }
        ReportManager reportManager = ReportManager.getInstance();
        String logMsg;
        // Empty input and JSON that fails to parse both end in a log line only; just a parsed bean
        // is reported, and the return skips the final log.
        if (TextUtils.isEmpty(stateDataFromOutside)) {
            logMsg = "stats: data is empty";
        } else {
            RecommendsBean bean = null;
            try {
                bean = WMRGsonUtil.getGson().fromJson(stateDataFromOutside, RecommendsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                WMRLog.i("WMR_数据上报",
                        "stateDataFromOutside recommendsBean:" + WMRGsonUtil.getGson().toJson(bean));
                StatsBean statsBean = new StatsBean();
                // A StatsBean with view set to 1 is what marks this report as an exposure.
                statsBean.setView(1);
                reportManager.report(bean, statsBean);
                return;
            }
            logMsg = "stateDataFromOutside recommendsBean is null";
        }
        WMRLog.i("WMR_数据上报", logMsg);
    }

    /**
     * 回到前台
     */
    @Override
    public void fromBackground() {
        if (isNotInit()) {
            return;
        }
        ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "返回前台");
    }

    /**
     * 关闭
     */
    @Override
    public void intoBackground() {
        if (isNotInit()) {
            return;
        }
        ReportManager reportManager = ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "进入后台");
        // Pending reports are flushed before audio playback is paused.
        reportManager.flushReport();
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        WMRLog.i("WMR_音频播放", "进入后台");
        audioPlayerManager.pause();
    }

    /**
     * 获取推荐信息数据
     */
    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isNotInit()) {
            // The callback gets error code 10000 when it is present; a null callback only leads to
            // an error log line.
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        WMRLog.i("WMR_CORE", "getData start:" + WMRGsonUtil.getGson().toJson(placeConfig));
        PlaceConfigCache placeConfigCache = PlaceConfigCache.getInstance();
        // The map is created on first use as a ConcurrentHashMap, and a config is stored only for
        // a new place id, so the first one wins: a later config with the same id is used for this
        // request but never cached.
        if (placeConfigCache.placeConfigMap == null) {
            placeConfigCache.placeConfigMap = new ConcurrentHashMap<>();
        }
        if (!placeConfigCache.placeConfigMap.containsKey(placeConfig.getPlaceId())) {
            placeConfigCache.placeConfigMap.put(placeConfig.getPlaceId(), placeConfig);
        }
        PlaceRequestManager.INSTANCE.requestPlace(placeConfig, iGetDataCallback);
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {

    }

    /**
     * 当前请求的位置ID集合
     */
    @Override
    public void setRequestPlacesInfo(List<Integer> placeIds) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "setRequestPlacesInfo:" + WMRGsonUtil.getGson().toJson(placeIds));
        PlaceRequestManager requestManager = PlaceRequestManager.INSTANCE;
        // The new list takes effect at once on the calling thread, while RequestPlacesTask
        // processes the same list later on a work thread.
        requestManager.lastRequestPlaces = placeIds;
        WMRThreadUtil.postWorkThread(new RequestPlacesTask(requestManager, placeIds));
    }

    /**
     * 准备缓存数据
     */
    @Override
    public void prepareCacheData(List<Integer> placeIds) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "prepareCacheData");
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isNotInit()) {
            return;
        }
        // Double-checked creation under the class lock, so concurrent first calls still create a
        // single BlackListManager.
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                if (BlackListManager.instance == null) {
                    BlackListManager.instance = new BlackListManager();
                }
            }
        }
        BlackListManager blackListManager = BlackListManager.instance;
        // 两个列表交替收集，延迟统一处理
        WMRThreadUtil.removeUiThread(blackListManager.processTask);
        List<RecommendsBean> targetList;
        // useListB picks the list that collects new beans: B when true, otherwise A.
        if (blackListManager.useListB) {
            WMRLog.i("WMR_黑名单处理", "b列表闲置，存入b列表");
            targetList = blackListManager.listB;
        } else {
            WMRLog.i("WMR_黑名单处理", "a列表闲置，存入a列表");
            targetList = blackListManager.listA;
        }
        targetList.add(recommendsBean);
        WMRThreadUtil.postUiThread(blackListManager.processTask, 500L);
    }

    @Override
    public WMRConfig getConfig() {
        // Lazy default: a call before init returns an empty WMRConfig, which initSDK later
        // replaces with the real one.
        if (mConfig == null) {
            mConfig = new WMRConfig();
        }
        return mConfig;
    }

    /**
     * 获取测试模式的标识
     * true表示自动测试模式
     * false表示非自动测试模式
     */
    public boolean isTestDefaultData() {
        return isTestDefaultData;
    }

    public boolean isDownloadAppMode() {
        return isDownloadAppMode;
    }

    public boolean isHttpMode() {
        return isHttpMode;
    }

    /**
     * 获取横竖屏设置
     */
    public boolean isScreenVertical() {
        return getConfig().isScreenVertical();
    }

    @Override
    public String getSDKVersion() {
        return "2.1.2";
    }

    /**
     * Logs and returns true whenever init has not completed, which lets each guarded method return
     * in a single line.
     */
    private boolean isNotInit() {
        if (!isInit) {
            WMRLog.t("WMR_CORE", "Core SDK未初始化");
        }
        return !isInit;
    }

    /**
     * 获取SDK所在的包名
     */
    public String getPackageName() {
        // Returns the host application's package, the same value init stores in
        // sourceData.packageName and uses for the provider URIs.
        return BBModuleManager.getContext().getPackageName();
    }
}
