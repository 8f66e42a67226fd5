/*
 * Exposes business features to the caller of this route: the base table's matching runs first,
 * then the requested interface name is mapped to one private handler. Each handler reads its
 * arguments through the inherited parameter getters and checks the required ones. It then passes
 * the work to platform, ad, config, account, runtime or event-bus helpers and records exactly one
 * outcome through setResult or setResultJsonString. Handlers are independent of each other, and
 * the class keeps no fields, so any state lives in the shared managers and singletons it calls.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.logic.VipPurchaseLogic;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.GameBusinessConfigManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.RatePao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 业务路由表
 */
public class BusinessRouteTable extends BBRouteTable {

    /**
     * The route name goes straight to the base table; this subclass adds no fields, so every call
     * is handled from the request alone.
     */
    public BusinessRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base class's matching runs before the switch, so whatever it does with the request
        // happens before any handler reads a parameter or sets a result.
        super.startMatchInterface(request);
        // Matching is an exact, case-sensitive String switch, so a null interfaceName throws
        // NullPointerException. Some names differ from their handlers: "isConfigEffectiveTime"
        // goes to isEffectiveTime, "webViewGoBack" goes to goBack and "getConfigEndTime" goes to
        // getEndTime.
        switch (request.interfaceName) {
            case "getSingleRunTime":
                getSingleRunTime();
                break;
            case "getConfig":
                getConfig();
                break;
            case "getActiveDays":
                getActiveDays();
                break;
            case "isConfigEffectiveTime":
                isEffectiveTime();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "showRest":
                showRest();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "exitgameanalytics":
                exitgameanalytics();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "webViewGoBack":
                goBack();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "showRecommendAd":
                showRecommendAd();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isDomesticChannelInternationalApp":
                isDomesticChannelInternationalApp();
                break;
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "getADData":
                getADData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "inAppDetail":
                inAppDetail();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "getConfigList":
                getConfigList();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "getConfigEndTime":
                getEndTime();
                break;
            case "setLittleFriendAppear":
                setLittleFriendAppear();
                break;
            case "getTrafficProtectionState":
                getTrafficProtectionState();
                break;
            case "getTrafficMegabit":
                getTrafficMegabit();
                break;
            case "openModule":
                openModule();
                break;
            case "openFeedback":
                openFeedback();
                break;
            case "postFeedback":
                postFeedback();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "subsClick":
                subsClick();
                break;
            case "openActivePage":
                openActivePage();
                break;
            case "startToRecordAppRunTime":
                startToRecordAppRunTime();
                break;
            case "stopToRecordAppRunTime":
                stopToRecordAppRunTime();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "buyVip":
                buyVip();
                break;
            case "updateBlackListWithLittleTrain":
                updateBlackListWithLittleTrain();
                break;
            case "setGameBusinessConfig":
                setGameBusinessConfig();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "googleRateInApp":
                googleRateInApp();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "openRateDialog":
                openRateDialog();
                break;
            case "showVerify":
                showVerify();
                break;
            // Unknown interface names reach no handler, so this class sets no result for them.
            default:
                break;
        }
    }

    private void rejectedInspireVideo() {

    }

    private void exitgameanalytics() {
        // The integer parameter "type" becomes goodId, while the string "var1" becomes type; the
        // names are shifted against the request keys. With -1 as the default, a missing value and
        // an explicit -1 are both rejected.
        int goodId = getIntegerParame("type", -1);
        String type = getStringParame("var1");
        String action = getStringParame("var2");
        String result = getStringParame("var3");

        // Only goodId and type are required. For example, type=5 and var1="x" are forwarded even
        // when var2 and var3 are empty, while a missing "type" yields a format error.
        if (goodId != -1 && !TextUtils.isEmpty(type)) {
            ShutdownPao.setExitGameAnalysis(goodId, type, action, result);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFormatError());
        }
    }

    private void isPlayInspireVideo() {
        // Reports only whether the ad is already loaded and starts no load itself;
        // incentiveVideoPreload is the call that starts one.
        setResult(AdManager.rewordVideo.isLoaded());
    }

    /**
     * 请求触发广告列表
     */
    private void requestAdList() {
        String type = getStringParame("type");
        // An empty "type" is the only rejected input. Otherwise the request is fired and success
        // is reported at once, whatever the request's later outcome.
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            PlatformSystem.requestAdList(type);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 展示广告
     */
    private void showRecommendAd() {
        String type = getStringParame("type");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // The result is whatever the show call returns, passed through as it is, rather than a
            // fixed success value.
            setResult(BBAdSystemPao.showRecommendAd(type));
        }
    }

    /**
     * 预加载激励广告
     */
    private void incentiveVideoPreload() {
        // Loading is only started here, so success means the load was asked for; callers can poll
        // isPlayInspireVideo to see when it is loaded.
        AdManager.rewordVideo.load();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否是国内渠道的国际化版本应用
     */
    private void isDomesticChannelInternationalApp() {
        setResult(ApkUtil.isDomesticChannelInternationalApp());
    }

    /**
     * 是否已打开宝盒
     */
    private void isOpenLocalBox() {
        setResult(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 打开宝盒
     */
    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 处理宝盒缓存数据
     */
    private void handleLocalData() {
        String type = getStringParame("type");
        // Needs a non-empty "type"; success only confirms that the type was handed over for
        // handling.
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            PlatformSystem.handleLocalData(type);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 获取声效文件路径
     */
    private void getSoundPath() {
        setResult(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        // The "kind" parameter is the lookup key. It is stored in a variable named country and
        // must be non-empty, or a format error is returned.
        String country = getStringParame("kind");
        if (TextUtils.isEmpty(country)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            setResult(PlatformSystem.getADData(country));
        }
    }

    /**
     * 获取默认广告数据
     */
    private void getDefaultData() {
        // Uses the same "kind" check as getADData, but hands the returned value to
        // setResultJsonString instead of setResult.
        String country = getStringParame("kind");
        if (TextUtils.isEmpty(country)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            setResultJsonString(PlatformSystem.getDefaultData(country));
        }
    }

    /**
     * 打开商品详情
     */
    private void inAppDetail() {
        String goodsId = getStringParame("GoodsID");
        if (TextUtils.isEmpty(goodsId)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // The shop bean carries only the goods id. The detail page opens on whichever activity
            // is current at the time of the call.
            IShop.ShopInfoBean bean = new IShop.ShopInfoBean();
            bean.setGoodsID(goodsId);
            ShopPao.Companion.openShopDetail(App.get().getCurAct(), bean);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 获取语言分组
     */
    private void getLangGroup() {
        setResult(PlatformSystem.getLangGroup());
    }

    /**
     * 获取4Umeng统计时的年龄使用
     */
    private void getAge4Umeng() {
        setResult(PlatformSystem.getAge4Umeng());
    }

    /**
     * app页面跳转
     */
    private void openActivePage() {
        String type = getStringParame("type");
        // An empty type is reported as a parameter error, unlike the format errors used by most
        // other handlers here.
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Type "3" needs no extra parameter and is opened with an empty param and the landscape
        // flag false.
        if ("3".equals(type)) {
            BusinessAdUtil.openActivePage(type, "", false);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        String param = getStringParame("param");
        boolean isLandscape = getBooleanParame("isLandscape");
        // Type "1" needs a non-empty "param" and is the only type that honours "isLandscape". For
        // example, type "1", param "abc", isLandscape true opens in landscape.
        if ("1".equals(type) && !TextUtils.isEmpty(param)) {
            BusinessAdUtil.openActivePage(type, param, isLandscape);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        // Type "2" also needs a param, but always passes false for landscape. So type "2" with
        // isLandscape true still passes false.
        if ("2".equals(type) && !TextUtils.isEmpty(param)) {
            BusinessAdUtil.openActivePage(type, param, false);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        // Any other type, such as "4", or type "1" or "2" without a param, ends here with a
        // parameter error.
        setResult(BBRouteConstant.getRequestParamError());
    }

    /**
     * 返回
     */
    private void goBack() {
        // Going back is signalled as a plain string event on the bus, and success is reported
        // whether or not any subscriber handles it.
        RxBus.get().post("GOBACK_ACTION");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 休息一下
     */
    private void showRest() {
        RestPao.showRest();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示家长中心
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取单次使用APP时长
     */
    private void getSingleRunTime() {
        // Both runtime getters read the shared AppRunTimeManager singleton, so their values
        // reflect the start and stop calls made on this route.
        setResult(AppRunTimeManager.get().getSingleRunTime());
    }

    /**
     * 获取单天使用APP时长
     */
    private void getSingleDayRunTime() {
        setResult(AppRunTimeManager.get().getSingleDayRunTime());
    }

    /**
     * 开启记录APP使用时长
     */
    private void startToRecordAppRunTime() {
        String sign = getStringParame("sign");
        // Recording needs a non-empty "sign". The matching stop call takes no sign, so stopping
        // does not depend on which sign was used to start.
        if (TextUtils.isEmpty(sign)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            AppRunTimeManager.get().startToRecordAppRunTime(sign);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 停止记录APP使用时长
     */
    private void stopToRecordAppRunTime() {
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 更新小火车黑名单
     */
    private void updateBlackListWithLittleTrain() {
        String data = getStringParame("data");
        // Only an empty "data" is rejected; the content is passed on as it is, unparsed.
        if (TextUtils.isEmpty(data)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            BoxPao.updateBlackListWithLittleTrain(data);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 购买VIP
     */
    private void buyVip() {

        String packageId = getStringParame("packageId");
        String callbackName = getStringParame("callbackName");
        JSONObject params = getJSONObjectParame("parentCheck");

        // Checks run in order: a missing packageId gives a parameter error first, then a
        // logged-out user gets getRequestFinal, and only then does the purchase start.
        if (TextUtils.isEmpty(packageId)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else if (!AccountManager.getUserData().isLogin()) {
            setResult(BBRouteConstant.getRequestFinal());
        } else {
            // A new VipPurchaseLogic is made for each call, and an empty callbackName is still
            // passed on. Success means the purchase flow was started, not that it completed.
            new VipPurchaseLogic().purchaseVip(packageId, callbackName, params);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 设置游戏业务逻辑相关的配置
     */
    private void setGameBusinessConfig() {
        // 是否支持展示欢迎页插屏广告 默认true
        boolean isSupportShowWelcomeInsert = getBooleanParame("isSupportShowWelcomeInsert", true);
        // Leaving "isSupportShowWelcomeInsert" out keeps the welcome insert enabled, because the
        // getter's default is true. The value is stored on the shared manager for later reads.
        GameBusinessConfigManager.INSTANCE.setSupportShowWelcomeInsert(isSupportShowWelcomeInsert);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    public void subsClick() {
        // A missing plan name becomes "unknown", but a missing plan id stays null.
        String name = getStringParame("payPlansName", "unknown");
        String plansID = getStringParame("payPlansId", null);
        CommonActionRxBean bean = new CommonActionRxBean();
        bean.setAction(3841);
        bean.setStringValue("plansName", name);
        bean.setStringValue("plansID", plansID);
        // The bean is posted under CommonActionRxBean.TAG, not as a plain string event as goBack
        // does. Subscribers read the plan fields from it.
        RxBus.get().post(CommonActionRxBean.TAG, bean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getConfig() {
        String key = getStringParame("key");
        // Only "key" is required; the "param" value is used as the group and "defaultValue" is
        // handed to the config manager.
        String group = getStringParame("param");
        String def = getStringParame("defaultValue");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            setResult(ConfigManager.getInstance().getConfig(key, group, def));
        }
    }

    private void getConfigList() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // The list is fetched with a null second argument. A null or empty list falls back to
            // an empty-string result, not an empty list.
            List<String> configs = ConfigManager.getInstance().getAllJsonConfig(key, null);
            if (configs != null && !configs.isEmpty()) {
                setResult(configs);
            } else {
                setResult("");
            }
        }
    }

    private void getEndTime() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            setResult(ConfigManager.getInstance().getEndTime(key));
        }
    }

    private void isEffectiveTime() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // Only the key comes from the request; the second argument is always 0L.
            setResult(ConfigManager.getInstance().isEffectiveTime(key, 0L));
        }
    }

    /**
     * 是否允许展示激励视频广告
     */
    private void allowInspireVideo() {

    }

    private void isInspireOpen() {
        // Reports open only when the ad reports open and the app is not the domestic-channel
        // international build. For example, open=true with international=true gives false. All
        // three values are logged.
        boolean inspireOpen = AdManager.rewordVideo.isOpen();
        boolean isInternational = ApkUtil.isDomesticChannelInternationalApp();
        boolean isOpen = inspireOpen && !isInternational;
        BBLogUtil.d("isInspireOpen isInspireOpen:" + inspireOpen + " isDomesticChannelInternationalApp:" + isInternational + " isOpen:" + isOpen);
        setResult(isOpen);
    }

    /**
     * 展示激励视频广告
     */
    private void showInspireVideo() {
        // Both checks are on unless the caller sends false. Success is reported as soon as showing
        // is asked for, not when the video finishes.
        boolean isOpenNetworkValidation = getBooleanParame("isOpenNetworkValidation", true);
        boolean isOpenTrafficValidation = getBooleanParame("isOpenTrafficValidation", true);
        AdManager.rewordVideo.show(isOpenNetworkValidation, isOpenTrafficValidation);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void stopIncentiveVideoSound() {
        AdManager.rewordVideo.stopSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void setLittleFriendAppear() {
        // Uses -1 as the absent marker, so an explicit -1 is rejected while 0 and other values are
        // stored in SpUtil under "QQ_WAIT_SHOW_TIME".
        int time = getIntegerParame("time", -1);
        if (time == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    public void getTrafficProtectionState() {
        // Returns a fixed value without reading any parameter or state; getTrafficMegabit below
        // does the same.
        setResult(2);
    }

    public void getTrafficMegabit() {
        setResult(0L);
    }

    private void openModule() {
        // Reads the raw parameter source string instead of a named field, and forwards that text
        // as the payload of the "OpenModule" engine callback.
        String type = getParameSrcString();
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            EngineCallbackManager.commonCallback("OpenModule", type);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    private void openRateDialog() {
        // No parameter is required. "callbackType" is read into eventName and "callbackName" into
        // eventData before both are passed to the rate dialog.
        String from = getStringParame("from");
        String eventName = getStringParame("callbackType");
        String eventData = getStringParame("callbackName");

        RatePao.showRateDialog(from, eventName, eventData);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openFeedback() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void postFeedback() {
        // Only "feedbackContent" must be non-empty. The two callback values are passed on even
        // when empty, with the callbackType value first.
        String feedbackContent = getStringParame("feedbackContent");
        String eventName = getStringParame("callbackName");
        String eventData = getStringParame("callbackType");
        if (TextUtils.isEmpty(feedbackContent)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            RatePao.postFeedback(feedbackContent, eventData, eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 展示隐私协议
     */
    private void showWebPrivacyAgreement() {
        // "isVertical" defaults to false, so the horizontal page opens unless the caller asks for
        // vertical. Both variants use the current activity.
        boolean direction = getBooleanParame("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (direction) {
            WebAgreementManager.toPrivacyAgreementV(activity);
        } else {
            WebAgreementManager.toPrivacyAgreementH(activity);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示用户协议
     */
    private void showWebUserAgreement() {
        // Chooses between the vertical and horizontal pages the same way as
        // showWebPrivacyAgreement.
        boolean direction = getBooleanParame("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (direction) {
            WebAgreementManager.toUserAgreementV(activity);
        } else {
            WebAgreementManager.toUserAgreementH(activity);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开网页导航
     */
    private void openWebNavigator() {
        // Reads nothing from the request; the navigator is always opened with these fixed
        // arguments.
        String packageId = "";
        int categoryId = 0;
        PlatformSystem.openWebNavigator(packageId, categoryId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAppAge() {
        setResult(PlatformSystem.getAppAge());
    }

    private void getActiveDays() {
        // Counts the "1" characters in the visitLastDay string; for example, "1011" gives 3. The
        // header map is preferred, and the device init info JSON is parsed only when that map is
        // null.
        int activeDays = 0;
        try{
            Map<String,String> deviceInfoMap = AiolosAnalysisManager.getInstance().getAiolosHeader();
            String visitDay;
            if(deviceInfoMap != null){
                LogUtil.d("【全线升级——谷歌】", JsonUtil.toJson(deviceInfoMap));
                visitDay = deviceInfoMap.get("visitLastDay");
            }else{
                String initString = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                LogUtil.d("【全线升级——谷歌】", initString);
                JSONObject jsonObject = new JSONObject(initString);
                visitDay = jsonObject.optString("visitLastDay", "");
            }
            // A header map without "visitLastDay" gives null here, and that counts as empty, so
            // the result stays 0.
            if(!TextUtils.isEmpty(visitDay)){
                activeDays = StringUtil.getCharCount(visitDay, "1");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Setting the result in finally means the caller always gets a number, even when
            // reading or parsing fails.
            setResult(activeDays);
        }
    }

    private void googleRateInApp() {
        String eventName = getStringParame("callbackName");
        String eventData = getStringParame("callbackType");
        // Success is recorded before the rating flow starts, so the result never reflects the
        // rating outcome.
        setResult(BBRouteConstant.getRequestSuccess());

        RatePao.googleRateInApp(eventData, eventName);

    }

    private void showVerify() {
        // "kind" uses -1 as the absent marker and "place" must be non-empty. For example, kind=1
        // and place="home" open verification, while a missing kind gives a format error.
        int isParentType = getIntegerParame("kind", -1);
        String from = getStringParame("place");
        if (isParentType != -1 && !TextUtils.isEmpty(from)) {
            PlatformSystem.showVerify(isParentType, from);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFormatError());
        }
    }

    private void getAppUpdateDownloadStatus() {
        // This and the two update handlers below take no parameters and always answer with a
        // parameter error that carries the same fixed message.
        setResult(BBRouteConstant.getRequestParamError("国内业务，海外没有"));

    }

    private void handleAppUpdate() {
        setResult(BBRouteConstant.getRequestParamError("国内业务，海外没有"));

    }

    private void getAppUpdateStatus() {
        setResult(BBRouteConstant.getRequestParamError("国内业务，海外没有"));

    }
}
