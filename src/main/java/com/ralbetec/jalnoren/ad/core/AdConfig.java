/*
 * Holds the SDK's settings in plain mutable fields and carries the callback objects the app
 * supplies; nothing is checked or derived when a value is written. Flags default to false, numbers
 * to 0 except age at -1, and strings and callbacks to null. admobDeviceIdList starts as an empty
 * list and is handed out by reference. setSingleAppId is the one method that routes by value: it
 * stores an id, plus a key for three network types, in the matching field. The nested types
 * declare the app-side callbacks and a few value holders.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's settings and the app's callbacks, handed to JalnoRenAdStrategy.init.
 */
public class AdConfig {
    private boolean debug;
    private boolean logcat;
    private boolean demoMode;
    private boolean disableThreadHandler;
    private boolean disableShowNativeTimeout;
    private boolean adFakeLoad;
    private boolean useDemoIdForApp;
    private boolean limitThirdAd;
    /**
     * This is the only volatile field, so a value written through setInBackground on one thread is
     * seen by readers on other threads.
     */
    private volatile boolean inBackground;
    private boolean jointBusiness;
    private boolean overseasProducts;
    private boolean screenVertical;
    private boolean enableOwnStat;
    private boolean lowPerformanceDevice;
    /**
     * Starts at -1 rather than 0, and getAge returns it unchanged.
     */
    private int age = -1;
    private int productId;
    private int businessId;
    private String channel;
    private String headInDemoMode;
    /**
     * Keyed by integer placement id; null until setPlacementDescMap runs, which stores the
     * caller's map itself rather than a copy.
     */
    private Map<Integer, String> placementDescMap;
    private Map<Integer, String> ownStatMap;
    /**
     * The only collection created up front and never reassigned here, so getAdmobDeviceIdList
     * returns this same non-null list every time.
     */
    private List<String> admobDeviceIdList = new ArrayList<>();
    /**
     * Each callback and recorder field starts null; the getters return it as is, so callers see
     * null until the app sets one.
     */
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;
    private DeviceCallBack deviceCallBack;
    private MangguoCallBack mangguoCallBack;
    private IApiClickCallBack apiClickCallBack;
    private IDownloadComplianceDialogView downloadComplianceDialogView;
    private WeMediaConfig weMediaConfig;
    /**
     * Typed as Object, so any callback object is accepted and stored as given.
     */
    private Object weMediaCallBack;
    /**
     * Each network has one app id field; all start null and are filled either by their own setter
     * or through setSingleAppId.
     */
    private String baiduAppId;
    private String csjAppId;
    private String gdtAppId;
    private String ksAppId;
    private String toponAppId;
    private String oppoAppId;
    private String vivoAppId;
    private String pddAppId;
    private String pddApiAppId;
    private String jdAppId;
    private String umengAppId;
    private String beiziAppId;
    private String mangguoAppId;
    private String tanxAppId;
    private String admobAppId;
    private String vungleAppId;
    private String applovinAppId;
    private String inmobinAppId;
    private String ironSourceAppId;
    /**
     * Keys exist for three networks only, and setSingleAppId writes each key together with its
     * matching id.
     */
    private String toponAppKey;
    private String pddAppKey;
    private String pddApiAppKey;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLogcat() {
        return logcat;
    }

    public void setLogcat(boolean logcat) {
        this.logcat = logcat;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public boolean isDisableThreadHandler() {
        return disableThreadHandler;
    }

    public void setDisableThreadHandler(boolean disableThreadHandler) {
        this.disableThreadHandler = disableThreadHandler;
    }

    public boolean isDisableShowNativeTimeout() {
        return disableShowNativeTimeout;
    }

    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) {
        this.disableShowNativeTimeout = disableShowNativeTimeout;
    }

    public boolean isAdFakeLoad() {
        return adFakeLoad;
    }

    public boolean isUseDemoIdForApp() {
        return useDemoIdForApp;
    }

    public void setUseDemoIdForApp(boolean useDemoIdForApp) {
        this.useDemoIdForApp = useDemoIdForApp;
    }

    public boolean isLimitThirdAd() {
        return limitThirdAd;
    }

    public void setLimitThirdAd(boolean limitThirdAd) {
        this.limitThirdAd = limitThirdAd;
    }

    /**
     * Reads the volatile field, so the value reflects the latest setInBackground call made from
     * any thread.
     */
    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isJointBusiness() {
        return jointBusiness;
    }

    public boolean isOverseasProducts() {
        return overseasProducts;
    }

    public void setOverseasProducts(boolean overseasProducts) {
        this.overseasProducts = overseasProducts;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setScreenVertical(boolean screenVertical) {
        this.screenVertical = screenVertical;
    }

    public boolean isEnableOwnStat() {
        return enableOwnStat;
    }

    public void setEnableOwnStat(boolean enableOwnStat) {
        this.enableOwnStat = enableOwnStat;
    }

    public boolean isLowPerformanceDevice() {
        return lowPerformanceDevice;
    }

    /**
     * Returns -1 while the field keeps its initial value.
     */
    public int getAge() {
        return age;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public Map<Integer, String> getPlacementDescMap() {
        return placementDescMap;
    }

    /**
     * Because the map is kept by reference, later changes the caller makes to it show through
     * getPlacementDescMap.
     */
    public void setPlacementDescMap(Map<Integer, String> placementDescMap) {
        this.placementDescMap = placementDescMap;
    }

    /** Placement id to own-ad event code; null keeps the built-in table. */
    public Map<Integer, String> getOwnStatMap() {
        return ownStatMap;
    }

    /** Mutable: AdMob's init adds the debug test device to it. */
    public List<String> getAdmobDeviceIdList() {
        // Returns the live list, so an add by any caller changes what every later caller sees.
        return admobDeviceIdList;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return analyticsEventRecorder;
    }

    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) {
        this.analyticsEventRecorder = analyticsEventRecorder;
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return thirdAnalyticsEventRecorder;
    }

    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) {
        this.thirdAnalyticsEventRecorder = thirdAnalyticsEventRecorder;
    }

    public DeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    public MangguoCallBack getMangguoCallBack() {
        return mangguoCallBack;
    }

    public IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) {
        this.apiClickCallBack = apiClickCallBack;
    }

    public IDownloadComplianceDialogView getDownloadComplianceDialogView() {
        return downloadComplianceDialogView;
    }

    public WeMediaConfig getWeMediaConfig() {
        return weMediaConfig;
    }

    public void setWeMediaConfig(WeMediaConfig weMediaConfig) {
        this.weMediaConfig = weMediaConfig;
    }

    public void setWeMediaCallBack(Object weMediaCallBack) {
        this.weMediaCallBack = weMediaCallBack;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getToponAppId() {
        return toponAppId;
    }

    public void setToponAppId(String toponAppId) {
        this.toponAppId = toponAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public String getPddAppId() {
        return pddAppId;
    }

    public void setPddAppId(String pddAppId) {
        this.pddAppId = pddAppId;
    }

    public String getPddApiAppId() {
        return pddApiAppId;
    }

    public void setPddApiAppId(String pddApiAppId) {
        this.pddApiAppId = pddApiAppId;
    }

    public String getJdAppId() {
        return jdAppId;
    }

    public void setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
    }

    public String getUmengAppId() {
        return umengAppId;
    }

    public void setUmengAppId(String umengAppId) {
        this.umengAppId = umengAppId;
    }

    public String getBeiziAppId() {
        return beiziAppId;
    }

    public void setBeiziAppId(String beiziAppId) {
        this.beiziAppId = beiziAppId;
    }

    public String getMangguoAppId() {
        return mangguoAppId;
    }

    public void setMangguoAppId(String mangguoAppId) {
        this.mangguoAppId = mangguoAppId;
    }

    public String getTanxAppId() {
        return tanxAppId;
    }

    public void setTanxAppId(String tanxAppId) {
        this.tanxAppId = tanxAppId;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getVungleAppId() {
        return vungleAppId;
    }

    public void setVungleAppId(String vungleAppId) {
        this.vungleAppId = vungleAppId;
    }

    public String getApplovinAppId() {
        return applovinAppId;
    }

    public void setApplovinAppId(String applovinAppId) {
        this.applovinAppId = applovinAppId;
    }

    public String getInmobinAppId() {
        return inmobinAppId;
    }

    public void setInmobinAppId(String inmobinAppId) {
        this.inmobinAppId = inmobinAppId;
    }

    public String getIronSourceAppId() {
        return ironSourceAppId;
    }

    public void setIronSourceAppId(String ironSourceAppId) {
        this.ironSourceAppId = ironSourceAppId;
    }

    public String getToponAppKey() {
        return toponAppKey;
    }

    public void setToponAppKey(String toponAppKey) {
        this.toponAppKey = toponAppKey;
    }

    public String getPddAppKey() {
        return pddAppKey;
    }

    public void setPddAppKey(String pddAppKey) {
        this.pddAppKey = pddAppKey;
    }

    public String getPddApiAppKey() {
        return pddApiAppKey;
    }

    public void setPddApiAppKey(String pddApiAppKey) {
        this.pddApiAppKey = pddApiAppKey;
    }

    /** Sets the app id (and key) of one network, as JalnoRenAd.initAd does. */
    public void setSingleAppId(AdProviderType type, String appId, String appKey) {
        // A null type leaves every field unchanged.
        if (type == null) {
            return;
        }
        // Each case writes only its own fields, and appKey is ignored outside the three cases that
        // store a key. A type with no case falls to default and changes nothing.
        switch (type) {
            case BAIDU:
                baiduAppId = appId;
                break;
            case CSJ:
                csjAppId = appId;
                break;
            case GDT:
                gdtAppId = appId;
                break;
            case KS:
                ksAppId = appId;
                break;
            // A case that stores both values: calling with id "a" and a null key sets toponAppId
            // to "a" and clears any key set before.
            case TOPON:
                toponAppId = appId;
                toponAppKey = appKey;
                break;
            case OPPO:
                oppoAppId = appId;
                break;
            case VIVO:
                vivoAppId = appId;
                break;
            case PDD:
                pddAppId = appId;
                pddAppKey = appKey;
                break;
            case PDDAPI:
                pddApiAppId = appId;
                pddApiAppKey = appKey;
                break;
            case JD:
                jdAppId = appId;
                break;
            case UMENG:
                umengAppId = appId;
                break;
            case BEIZI:
                beiziAppId = appId;
                break;
            case MANGGUO:
                mangguoAppId = appId;
                break;
            case TANX:
                tanxAppId = appId;
                break;
            case ADMOB:
                admobAppId = appId;
                break;
            case VUNGLE:
                vungleAppId = appId;
                break;
            case APPLOVIN:
                applovinAppId = appId;
                break;
            case INMOBI:
                inmobinAppId = appId;
                break;
            case IRONSOURCE:
                ironSourceAppId = appId;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Prints only a handful of flags and ids; every key and all other fields are left out of
        // the string.
        return "AdConfig{debug=" + debug + ", demoMode=" + demoMode + ", productId=" + productId
                + ", useDemoIdForApp=" + useDemoIdForApp + ", limitThirdAd=" + limitThirdAd
                + ", admobAppId=" + admobAppId + ", inmobinAppId=" + inmobinAppId
                + ", ironSourceAppId=" + ironSourceAppId + "}";
    }

    /** Device facts the networks may ask for; the defaults give none away. */
    public static class DeviceCallBack {
        /**
         * Returns null unless a subclass overrides it; every value getter in this class defaults
         * to null, and every can-use check defaults to false.
         */
        public String getImei() {
            return null;
        }

        /**
         * The array form defaults to null, not to an empty array.
         */
        public String[] getImeis() {
            return null;
        }

        public String getOaid() {
            return null;
        }

        /**
         * Stays false unless overridden, even when getOaid is overridden to return a value.
         */
        public boolean canUseOaid() {
            return false;
        }

        public boolean canUsePhoneState() {
            return false;
        }

        public String getMacAddress() {
            return null;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean canUseMacAddress() {
            return false;
        }
    }

    public interface MangguoCallBack {
        /**
         * The app implements this single boolean query; no default implementation exists here, so
         * getMangguoCallBack returns null while the field is unset.
         */
        boolean isMangguoCopyright();
    }

    /** How the app carries out an ad's click actions. */
    public interface IApiClickCallBack {
        /**
         * Placement ids are int in most of these methods, but toCommonWebView takes a String
         * placement id together with a network type and unit id.
         */
        AdMediaBean getAdMediaBean(int placementId);

        /**
         * The outcome comes back through the callback, which can only report a cancel.
         */
        void toApplet(int placementId, int adID, int miniProgramType, String miniProgramId, String miniProgramPath, IToAppletCallBack callBack);

        void toMarket(int marketType, int source, String packageName, String url, String id, IToMarketCallBack callBack);

        void toWebView(int placementId, int adID, String title, String url, boolean isLandscape, boolean isShowTitle, String dotTag);

        boolean hasAppMarket();

        /**
         * The result comes back through IDialogCallBack; onConfirm also carries whether a deep
         * link exists.
         */
        void showParentCheck(int placementId, int adID, IDialogCallBack callBack);

        /**
         * Keyed by the same int placement id as showDownloadDialog below.
         */
        void closeDownloadDialog(int placementId);

        void showDownloadDialog(int placementId);

        void toCommonWebView(String placementId, AdProviderType type, String adUnitId, String title, String url, boolean isLandscape, boolean isShowTitle);

        /**
         * Receives the whole DeepLinkBean and reports pause and resume back through IDeepLinkBack.
         */
        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack callBack);
    }

    public interface IToAppletCallBack {
        void onCancel();
    }

    /**
     * Declares no methods; it only types the callback argument of toMarket.
     */
    public interface IToMarketCallBack {
    }

    /**
     * Reports one of three outcomes: cancel, confirm with a deep-link flag, or dismiss.
     */
    public interface IDialogCallBack {
        void onCancel();

        void onConfirm(boolean hasDeeplink);

        void onDismiss();
    }

    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    /**
     * A plain value holder with public mutable fields; the constructor fills them in argument
     * order, with no checks.
     */
    public static class DeepLinkBean {
        public int placementId;
        public int adID;
        public String title;
        public String deepLink;
        public String dotTag;

        public DeepLinkBean(int placementId, int adID, String title, String deepLink, String dotTag) {
            this.placementId = placementId;
            this.adID = adID;
            this.title = title;
            this.deepLink = deepLink;
            this.dotTag = dotTag;
        }
    }

    /** Where the we-media ads find their settings and bundled data. */
    public static class WeMediaConfig {
        /**
         * The element type is left open as List<?>, so any list is accepted and stored as given.
         */
        private List<?> placeConfigList;
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;
        /**
         * Stored as a plain int, with no range check here.
         */
        private int runEnvironment;

        public void setPlaceConfigList(List<?> placeConfigList) {
            this.placeConfigList = placeConfigList;
        }

        public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
            this.defaultDataJsonFilePath = defaultDataJsonFilePath;
        }

        public void setDefaultDataResourcePath(String defaultDataResourcePath) {
            this.defaultDataResourcePath = defaultDataResourcePath;
        }

        public void setRunEnvironment(int runEnvironment) {
            this.runEnvironment = runEnvironment;
        }
    }
}
