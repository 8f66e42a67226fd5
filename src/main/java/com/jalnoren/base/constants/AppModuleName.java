/*
 * Holds the string names that identify app modules, each as a public static field. A few are
 * final, but most are plain static fields that any code can reassign while the app runs. Several
 * values differ from their field names, so callers should use the field and not type the string
 * themselves. Some names share a value and therefore stand for the same module key.
 */
package com.jalnoren.base.constants;

/**
 * Describe: 模块名
 */
@SuppressWarnings("all")
public class AppModuleName {

    /**
     * The only entry whose value adds a prefix, "BB", that its name lacks.
     */
    public static final String Config = "BBConfig";

    public static String ACCOUNT = "Account";
    public static String ACCOUNT_LOGOUT = "AccountLogout";
    public static String AD_AdManager = "AdManager";
    public static String AD_Adcolony = "Adcolony";
    public static String AD_Admob = "Admob";
    public static String AD_Applovin = "Applovin";
    /**
     * Its value is "AdDt", which differs from the field name.
     */
    public static String AD_Dt = "AdDt";
    public static String AD_Inmobi = "Inmobi";
    /**
     * Holds "AdUnity", a different string from UnityAds ("UnityAds") and Unity3d ("Unity3d"), so
     * all three name separate modules.
     */
    public static String AD_Unity = "AdUnity";
    /**
     * Holds "BdAd", which differs from AD_BaiduSdk's "BaiduSdk".
     */
    public static String AD_BaiduMobAds = "BdAd";
    public static String AD_BaiduSdk = "BaiduSdk";
    public static String AD_JalnorenInterstitial = "JalnorenInterstitial";
    public static String AIOLOS = "Aiolos";
    /**
     * Final, unlike most entries, so it cannot be reassigned at runtime.
     */
    public static final String AdBase = "AdBase";
    public static String Agreement = "Agreement";
    public static String AudioFocus = "AudioFocus";
    public static String AudioPlay = "AudioPlay";
    public static String JalnorenUpdate = "JalnorenUpdate";
    public static String BackgroundManager = "BackgroundManager";
    public static String BaseService = "BaseService";
    public static String Bugly = "Bugly";
    public static String Cer = "Cer";
    public static String CharactersBase = "CharactersBase";
    public static final String CharactersLoading = "CharactersLoading";
    public static String CharactersRest = "CharactersRest";
    public static String Cocos2dx = "Cocos2dx";
    public static String Course = "Course";
    public static String CustomBanner = "CustomBanner";
    public static String CustomShutdown = "CustomShutdown";
    public static String CustomRewardedVideo = "CustomRewardedVideo";
    public static String DebugSystem = "DebugSystem";
    public static String Deeplink = "Deeplink";
    public static String Download = "Download";
    public static String DownloadManager = "DownloadManager";
    public static String Dueros = "Dueros";
    public static String FcmPush = "FcmPush";
    public static String FirebaseAnalytis = "FirebaseAnalytis";
    public static String GameAssets = "GameAssets";
    public static String GameFix = "GameFix";
    public static String GooglePlayBilling = "GooglePlayBilling";
    public static String GooglePlayPurchases = "GooglePlayPurchases";
    public static String GoogleUpdate = "GoogleUpdate";
    public static String GoogleVerify = "GoogleVerify";
    public static String GoogleWebView = "GoogleWebView";
    public static String GoogleSubscribe = "GoogleSubscribe";
    public static String Gdt = "Gdt";
    public static String GdtSdk = "GdtSdk";
    public static String GoogleAd = "GoogleAd";
    public static String GoogleDownloadSound = "GoogleDownloadSound";
    public static String HotFix = "HotFix";
    // 华为渠道
    public static String HuaweiAccount = "HuaweiAccount";
    public static String HuaweiAnalytics = "HuaweiAnalytics";
    public static String HuaweiDrm = "HuaweiDrm";
    public static String HuaweiPush = "HuaweiPush";
    public static String HuaweiAd = "HuaweiAd";
    public static String HuaweiPay = "HuaweiPay";
    /**
     * A separate name from the Huawei-prefixed entries above, with its own value.
     */
    public static String HwChannel = "HwChannel";
    public static String IronSource = "IronSource";
    public static String KuaiShouAd = "KuaiShouAd";
    // ImageCrop
    public static final String IMAGE_CROP = "ImageCrop";
    public static final String UnityAVProVideo = "UnityAVProVideo";
    public static String MagicView = "MagicView";
    public static String Main = "Main";
    public static String MarketTip = "MarketTip";
    public static String MemberCenter = "MemberCenter";
    public static String Mintegral = "Mintegral";
    public static String MintegralSdk = "MintegralSdk";
    public static String MsaSdk = "MsaSdk";
    public static String MathCustom = "MathCustom";
    public static String MusicAlbum = "MusicAlbum";
    public static String MusicBoxCustom = "MusicBoxCustom";
    public static String MustPlayGames = "MustPlayGames";
    public static String NineLogo = "NineLogo";
    public static String Notification = "Notification";
    public static String Unity3d = "Unity3d";
    public static String Timer = "Timer";
    public static String TmallGenie = "TmallGenie";
    public static String TopOn = "TopOn";
    public static String TradPlus = "TradPlus";
    public static String SigmobSdk = "SigmobSdk";
    public static String SuperApp = "SuperApp";
    public static String UninstallFeedback = "UninstallFeedback";
    public static String UnityAds = "UnityAds";
    public static String Verify = "Verify";
    public static String VideoOl = "VideoOl";
    public static String VideoView = "VideoView";
    public static String VivoAd = "VivoAd";
    public static String VivoUnion = "VivoUnion";
    public static String Vungle = "Vungle";
    public static String WanYu = "WanYu";
    public static String WebView = "WebView";
    public static String WelcomeView = "WelcomeView";
    public static String WelcomeInsert = "WelcomeInsert";
    public static String XiaomiUnion = "XiaomiUnion";
    /**
     * Final, while ThirdPayManager and OppoPay below stay reassignable.
     */
    public static final String PayBase = "PayBase";
    public static String ThirdPayManager = "ThirdPayManager";
    public static String OppoPay = "OppoPay";
    public static String ToutiaoAd = "ToutiaoAd";
    public static String ToutiaoSdk = "ToutiaoSdk";
    public static String Shutdown = "Shutdown";
    public static String Sign = "Sign";
    public static String NewGamePop = "NewGamePop";
    public static String OppoNativeBanner = "OppoNativeBanner";
    public static String SoundEvaluation = "SoundEvaluation";
    public static String SplashAdManager = "SplashAdManager";
    public static String StartupView = "StartupView";
    public static String RecordNew = "RecordNew";
    public static String RemoteConfig = "RemoteConfig";
    public static String Rest = "Rest";
    public static String ScenePause = "ScenePause";
    public static String Sentry = "Sentry";
    public static String TencentWebView = "TencentWebView";
    public static String ThreadManager = "ThreadManager";
    public static String UmengShare = "UmengShare";
    public static String UmAnalysis = "UmAnalysis";
    public static final String Cocos2dxPack = "Cocos2dxPack";
    public static String Album = "Album";
    public static String Camera = "Camera";
    public static String PermissionsDialog = "PermissionsDialog";
    public static String ParentCenter = "ParentCenter";
    /**
     * Holds "AboutUs" without the "PC_" prefix of its name.
     */
    public static String PC_AboutUs = "AboutUs";
    public static String ParentCenterInsert = "ParentCenterInsert";
    public static final String RATE = "Rate";
    public static String Subscribe = "Subscribe";

    public static final String Sharjah = "Sharjah";
    public static final String Vibrate = "Vibrate";
    public static final String BopuAd = "BopuAd";
    public static String PayView = "PayView";
    public static final String RemoveAds = "RemoveAds";
    public static final String Shop = "Shop";
    /**
     * Holds "Shop", the same value as Shop, so both resolve to one module key.
     */
    public static final String ShopV2 = "Shop";
    public static final String ThirdAdShower = "ThirdAdShower";
    /**
     * Its value is "Ump", in a different case from the field name.
     */
    public static final String UMP = "Ump";

    /**
     * Holds "MarketTip", the same value as the non-final MarketTip, so either field gives the same
     * key.
     */
    public static final String MARKET_TIPS = "MarketTip";

    // 获取google广告ID
    public static final String GoogleIdentifier = "GoogleIdentifier";

    /**
     * Not final, like most entries, so it can be reassigned at runtime.
     */
    public static String ShanYan = "ShanYan";

}
