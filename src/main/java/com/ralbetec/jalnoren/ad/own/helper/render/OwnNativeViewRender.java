/*
 * Renders a self-served native ad into a host-supplied BaseNativeView and wires up its clicks,
 * impressions and media. prepare is the entry point. It records which container shows which
 * AdNativeBean and sets the corner logo. It then either uses a preloaded WebView or starts cached
 * audio and video, and finally installs click listeners and reports the show. A click goes from
 * onClick through an optional parental check to onAdClick and clickAction, which dispatches on the
 * invoke type code to web, external app, download, business, no-op or applet handling. Static
 * statistics settings are read once per process by initMap and shared by every instance.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback;
import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.own.R;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.internal.OwnAdModel;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnApplet;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnBusiness;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenExternalApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describe: 自有广告信息流广告视图渲染器
 */
public class OwnNativeViewRender extends BaseNativeViewRender {

    /**
     * Page titles passed to the common web view when the compliance dialog opens its privacy or
     * permissions link.
     */
    public static final String TITLE_PRIVACY = "隐私政策";
    public static final String TITLE_PERMISSIONS = "应用权限";
    /**
     * Process-wide guard, so initMap runs only for the first instance constructed; later changes
     * to the SDK config are not re-read by any instance.
     */
    private static boolean hasInitMap = false;
    /**
     * Copied from the SDK config by initMap; when false, both analytics methods return immediately
     * and send nothing.
     */
    private static boolean mEnableOwnStat = false;
    /**
     * Recorder fetched once by initMap; a null recorder skips event sending even when statistics
     * are enabled.
     */
    private static IAnalyticsEventRecorder mIAnalyticsEventRecorder;
    // 广告位 id -> 自有统计事件编码
    private static Map<Integer, String> mMap = new HashMap<>();

    /**
     * Bean whose content feeds audio playback. Only the first prepare call sets it; after that,
     * only the view-change notifier switches it, to the bean mapped to the notified container.
     */
    private AdNativeBean mActivatedAdNativeBean;
    private final AdParam.Native mParam;
    private IBaseNativeViewListener mBaseNativeViewListener;
    /**
     * Optional collaborator set through setOwnNativeHelper; every pause or resume of it is
     * null-checked, so the rest of the media handling works without it.
     */
    private OwnNativeHelper mOwnNativeHelper;
    /**
     * Set through setPlacementId, not the constructor. clickAction, openApp and the analytics
     * methods parse it as an int, so it needs a numeric value before clicks or shows happen.
     */
    private String mPlacementId;
    /**
     * True when the bean's content carried a WebView during the last prepare; an OpenWeb click
     * then returns early from clickAction without opening a page or firing onClickCallback.
     */
    private boolean preLoadWebViewSuccess;
    /**
     * Shared with the caller and keyed by weak references to containers. A collected container
     * leaves a null referent, which the view-change notifier prunes from the map.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap;
    /**
     * When false, show still reports the impression and notifies the listener but does not count
     * it in OwnAdLimitManager.
     */
    private final boolean mShouldCountShow;

    /**
     * Keeps the caller's map by reference rather than copying it, so entries added in prepare are
     * visible to whoever owns the map. The first construction in the process also loads the
     * statistics settings.
     */
    public OwnNativeViewRender(AdParam.Native param, boolean shouldCountShow, Map<WeakReference<ViewGroup>, AdNativeBean> beanMap) {
        super(param);
        mParam = param;
        mViewBeanMap = beanMap;
        mShouldCountShow = shouldCountShow;

        if (!hasInitMap) {
            hasInitMap = true;
            initMap();
        }
    }

    /**
     * Performs the landing action for a click. The invoke type and config JSON are each taken from
     * ownBean when it has a non-null value, else from adOwnData; an empty config does nothing and
     * reports no click. Cases that break fall through to onClickCallback, while DownLoadApp and
     * NoOperate return. Any exception is caught and only printed, including a null invoke type
     * hitting the String switch or a placement id that is not an integer.
     */
    private void clickAction(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        try {
            AdConfig.IApiClickCallBack ownClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : adOwnData.adConfig;
            if (!TextUtils.isEmpty(adConfig)) {
                switch (invokeTypeCode) {
                    case "OpenWeb":
                        // When prepare found a WebView in the content, the click returns here
                        // without opening anything or sending the click callback.
                        if(preLoadWebViewSuccess){
                            return;
                        }
                        AdOwnOpenWeb ownOpenWeb = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnOpenWeb>() {
                        }.getType());
                        boolean hasNoOpen = true;
                        // An isSystemBrowser of 1 first hands the link to an outside app. The
                        // in-app web view callback gets the link only when that returns false or
                        // the flag is not 1.
                        if (ownOpenWeb.isSystemBrowser == 1) {
                            hasNoOpen = !PackageUtil.openApp(context, ownOpenWeb.link);
                        }
                        if (hasNoOpen && ownClickCallBack != null) {
                            ownClickCallBack.toWebView(Integer.parseInt(mPlacementId), adOwnData.adID, ownOpenWeb.title, ownOpenWeb.link, ownOpenWeb.isLandscape == 1, ownOpenWeb.isShowTitle == 1, adOwnData.dotTag);
                        }
                        break;
                    case "OpenExternalApp":
                        AdOwnOpenExternalApp ownOpenExternalApp = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnOpenExternalApp>() {
                        }.getType());
                        String linkTitle = ownOpenExternalApp.h5LinkTitle;
                        String linkUrl = ownOpenExternalApp.h5Link;
                        String deeplink = ownOpenExternalApp.deeplink;
                        // The open provider path needs openType 0 plus a non-empty app key, secret
                        // key and deeplink. Otherwise openApp's installed-package checks choose
                        // between a deeplink and the H5 page.
                        if (ownOpenExternalApp.openType == 0 && !TextUtils.isEmpty(ownOpenExternalApp.openAppKey) && !TextUtils.isEmpty(ownOpenExternalApp.openSecretKey) && !TextUtils.isEmpty(deeplink)) {
                            // The provider is chosen from the openApp type; a null provider falls
                            // back to openApp, the same as the missing-keys case.
                            BaseAdOpenProvider adProvider = AdOpenProviderLoader.loadAdProvider(context, AdOpenProviderType.getAdOpenProviderType(ownOpenExternalApp.openApp));
                            if (adProvider != null) {
                                String openAppKey = ownOpenExternalApp.openAppKey;
                                String openSecretKey = ownOpenExternalApp.openSecretKey;
                                adProvider.open(context, new BaseAdOpenParam(openAppKey, openSecretKey, deeplink, new IOpenAppCallback() {
                                    @Override
                                    public void onFailed() {
                                        // If the provider cannot open the target app, the H5 title
                                        // and link are shown in the in-app web view, with the
                                        // landscape flag false and the title flag true.
                                        if (ownClickCallBack != null) {
                                            ownClickCallBack.toWebView(Integer.parseInt(mPlacementId), adOwnData.adID, linkTitle, linkUrl, false, true, adOwnData.dotTag);
                                        }
                                    }
                                }));
                            } else {
                                openApp(context, ownOpenExternalApp, adOwnData.adID, linkTitle, linkUrl, adOwnData.dotTag);
                            }
                        } else {
                            openApp(context, ownOpenExternalApp, adOwnData.adID, linkTitle, linkUrl, adOwnData.dotTag);
                        }
                        break;
                    case "DownLoadApp":
                        // Download handling reports the click itself, either at its end or when
                        // the download dialog is confirmed, so this case returns instead of
                        // breaking.
                        clickActionDownloadApp(context, activity, adConfig, adOwnData, ownBean, ownClickCallBack);
                        return;
                    case "Business":
                        AdOwnBusiness ownBusiness = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnBusiness>() {
                        }.getType());
                        if (ownClickCallBack != null) {
                            // The host app performs the business deeplink; the IDeepLinkBack lets
                            // it pause the helper's media before leaving and resume it if it
                            // stays.
                            ownClickCallBack.toAppBusiness(new AdConfig.DeepLinkBean(Integer.parseInt(mPlacementId), adOwnData.adID,
                                    adOwnData.title, ownBusiness.deeplink, adOwnData.dotTag), new AdConfig.IDeepLinkBack() {
                                @Override
                                public void onPause() {
                                    //业务方跳转前可通过此方法停止视频等操作
                                    if (mOwnNativeHelper != null) {
                                        mOwnNativeHelper.pause();
                                        mOwnNativeHelper.pauseNoDelivery();
                                    }
                                }

                                @Override
                                public void onResume() {
                                    //如上述业务方不跳转可通过此方法恢复视频等操作
                                    if (mOwnNativeHelper != null) {
                                        mOwnNativeHelper.resume();
                                        mOwnNativeHelper.resumeNoDelivery();
                                    }
                                }
                            });
                        }
                        break;
                    case "NoOperate":
                        // A no-op action only resumes the helper's playback and returns, so no
                        // click reaches the listener.
                        if (mOwnNativeHelper != null) {
                            mOwnNativeHelper.resume();
                            mOwnNativeHelper.resumeNoDelivery();
                        }
                        return;
                    case "OpenProgram":
                        //跳转小程序
                        AdOwnApplet ownApplet = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnApplet>() {
                        }.getType());
                        // JSON that parses to null, or a missing click callback, skips the applet
                        // jump, but the click is still reported after the switch.
                        if (ownApplet != null && ownClickCallBack != null) {
                            ownClickCallBack.toApplet(Integer.parseInt(mPlacementId),
                                    adOwnData.adID, ownApplet.miniprogramType, ownApplet.miniprogramID, ownApplet.miniprogramPath, new AdConfig.IToAppletCallBack() {
                                        @Override
                                        public void onCancel() {
                                            //用户点击了小程序弹窗的取消按钮，可在此回调方法中恢复视频等操作
                                            if (mOwnNativeHelper != null) {
                                                mOwnNativeHelper.resume();
                                                mOwnNativeHelper.resumeNoDelivery();
                                            }
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
                // Reached for OpenWeb without a preloaded WebView, OpenExternalApp, Business,
                // OpenProgram and unknown codes, whether or not an action was actually taken.
                onClickCallback(ownBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between launching an installed app, jumping to an app market and downloading the
     * package. The installed check wins over the market, and the market wins over downloading.
     * Example: with isDirectDownload 0, a non-empty market tag and the app not installed, the
     * market jump runs and onClickCallback fires at the end. With isDirectDownload 1 the market is
     * never queried, and the download path runs when the app is missing.
     */
    private void clickActionDownloadApp(Context context, Activity activity, String adConfig, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, AdConfig.IApiClickCallBack ownClickCallBack) {
        AdOwnDownloadApp downloadApp = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
        }.getType());

        boolean isJumpMarket = false;
        String marketTag = null;
        // Only non-direct downloads ask for a market tag; an empty tag means no market is
        // available, and the download path is used.
        if (downloadApp.isDirectDownload != 1) {
            marketTag = BBMarketSDKManager.get().getMarketTag("");
            isJumpMarket = !TextUtils.isEmpty(marketTag);
        }

        String appKey = downloadApp.appKey;
        String link = downloadApp.link;
        // On a pad, both the pad key and the pad link must be non-empty to replace the phone
        // values; a pad config with only one of them keeps the phone pair.
        if (OwnUtil.isPad(context) && !TextUtils.isEmpty(downloadApp.padAppKey) && !TextUtils.isEmpty(downloadApp.padLink)) {
            appKey = downloadApp.padAppKey;
            link = downloadApp.padLink;
        }
        // The dialog callbacks may outlive the screen, so the activity is held weakly, and the
        // no-network toast falls back to the given context once it is gone.
        WeakReference<? extends Activity> activityWeak = new WeakReference<>(activity);

        //安装包统计
        sendAnalyticsEventOnClick(context, downloadApp);

        // The click statistic was sent just before this branch, so it records the click whether
        // the app is launched, the market opens or a download starts.
        if (PackageUtil.checkPackage(context, appKey)) {
            //如果已安装则启动app
            PackageUtil.launchApp(context, appKey);
        } else if (isJumpMarket) {
            // The market jump uses the tag fetched earlier with the chosen package key; the method
            // then falls through to onClickCallback.
            BBMarketSDKManager.get().jumpMarket(new JumpMarketData(marketTag, appKey));
        } else {
            //下载 - 需要合规弹窗的逻辑
            IDownloadComplianceDialogView confirmDialog = JalnoRenAd.getInstance().getAdConfig().getDownloadComplianceDialogView();
            // Stays null when the host provides no compliance dialog view; null is then passed to
            // startDownload as the confirming step.
            DownloadUtil.IConfirming confirming;
            if (confirmDialog == null) {
                LogUtil.eP(mPlacementId, () -> "OwnNativeViewRender: 应用层没有实现 IDownloadComplianceDialogView 接口，无法显示下载六要素确认窗口。");
                confirming = null;
            } else {
                // A dialog already on screen means a repeated click, so the method returns without
                // starting a download or reporting the click.
                if (confirmDialog.isShowing()) {
                    // 没必要连续多次调用二次确认框，忽略这个
                    LogUtil.eP(mPlacementId, () -> "连续多次点击触发二次确认框事件，忽略");
                    return;
                } else {
                    // Lambda run by DownloadUtil during startDownload. When the callback bean does
                    // not ask for confirmation, the dialog interface is confirmed at once.
                    // Otherwise the compliance info from the parsed download config is shown in
                    // the host dialog, and the renderer below is bound once the dialog is ready.
                    confirming = (context1, callbackBean, downloadDialogInterface, downloadDialogShowStateInterface) -> {
                        if (!callbackBean.isDownloadConfirm()) {
                            if (downloadDialogInterface != null) {
                                downloadDialogInterface.onConfirm();
                            }
                            return;
                        }

                        IDownloadComplianceDialogView.AppComplianceInfo appComplianceInfo =
                                new IDownloadComplianceDialogView.AppComplianceInfo(
                                        downloadApp.appIcon,
                                        downloadApp.appName,
                                        downloadApp.appFunctionDesc,
                                        downloadApp.appVersion,
                                        downloadApp.appDeveloperName,
                                        downloadApp.appPrivacyUrl,
                                        downloadApp.appPermissionsUrl
                                );
                        // Renderer bound to the host dialog. The action button starts the download
                        // and confirms, close cancels, and the privacy and permissions links open
                        // in the common web view.
                        BaseDownloadComplianceDialogRenderer renderer = new BaseDownloadComplianceDialogRenderer(appComplianceInfo) {

                            @Override
                            protected void onActionClicked(View view) {
                                // Without a network, the dialog stays open and only a toast is
                                // shown, so the user can press the action again.
                                if (!NetworkUtils.isNetActive()) {
                                    Context ctx = activityWeak.get();
                                    Toast.makeText(ctx == null ? context : ctx, "无网络", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Starts the download with the callback bean, then notifies the
                                // dialog interface, and only after that closes the host dialog.
                                DownloadUtil.downloading(context, callbackBean);
                                downloadDialogInterface.onConfirm();
                                confirmDialog.closing();
                            }

                            @Override
                            protected void onCloseClicked(View view) {
                                // Closing cancels through the dialog interface before dismissing,
                                // so the cancel handler given to startDownload can resume paused
                                // media.
                                downloadDialogInterface.onCancel();
                                confirmDialog.closing();
                            }

                            @Override
                            protected void onPrivacyClicked(String url) {
                                toUrl(url, TITLE_PRIVACY);
                            }

                            @Override
                            protected void onPermissionsClicked(String url) {
                                toUrl(url, TITLE_PERMISSIONS);
                            }

                            // Both link handlers end here. A null url or a missing click callback
                            // does nothing, and the landscape flag comes from the context's
                            // current orientation.
                            private void toUrl(String url, String title) {
                                if (url == null) {
                                    return;
                                }
                                AdConfig.IApiClickCallBack clickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                if (clickCallBack == null) {
                                    return;
                                }
                                clickCallBack.toCommonWebView(
                                        mPlacementId,
                                        AdProviderType.OWN,
                                        mAdUnitId,
                                        title,
                                        url,
                                        context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                                        true
                                );
                            }

                            @Override
                            protected void setImageByUrl(ImageView iv, String imageUrl, int resId) {
                                // Glide loads with the application context, so the request is not
                                // tied to the view's activity lifecycle; resId serves as
                                // placeholder, error and null-url fallback image.
                                if (iv == null || imageUrl == null) {
                                    return;
                                }
                                Glide.with(iv.getContext().getApplicationContext())
                                        .load(imageUrl)
                                        .fallback(resId)// 加载url是null的情况
                                        .error(resId)
                                        .placeholder(resId)
                                        .into(iv);
                            }
                        };
                        LogUtil.iP(mPlacementId, () -> "请求展示直客下载六要素二次确认框。");

                        // The renderer binds to the dialog only after onReady; on onFail nothing
                        // is bound and only a log line is written.
                        confirmDialog.showing(activity, appComplianceInfo, new IDownloadComplianceDialogView.OnReadyListener() {
                            @Override
                            public void onReady() {
                                LogUtil.iP(mPlacementId, () -> "onReady 展示直客下载六要素二次确认框。");
                                renderer.prepare(confirmDialog);
                            }

                            @Override
                            public void onFail() {
                                LogUtil.iP(mPlacementId, () -> "onFail 无法展示直客下载六要素二次确认框。");
                            }
                        });
                    };
                }
            }

            // Describes the download for DownloadUtil: the package key is the unique id, the
            // chosen link is the url, and both a notification and confirmation are requested.
            SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
            systemDownloadBean.setUniqueId(appKey);
            systemDownloadBean.setName(downloadApp.title);
            systemDownloadBean.setUrl(link);
            systemDownloadBean.setShowNotification(true);
            systemDownloadBean.setDownloadConfirm(true);
            // The three callbacks pair pausing on show with resuming on cancel or confirm, and
            // tell the host through showDownloadDialog and closeDownloadDialog. Only onConfirm
            // reports the click.
            DownloadUtil.startDownload(context, systemDownloadBean, new DownloadDialogInterface() {
                @Override
                public void onShow() {
                    if (mOwnNativeHelper != null) {
                        mOwnNativeHelper.pause();
                        mOwnNativeHelper.pauseNoDelivery();
                    }
                    AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        // A placement id that does not parse leaves 0 here instead of failing, so
                        // the host is still notified; the same holds in onCancel and onConfirm.
                        int placementId = 0;
                        try {
                            placementId = Integer.parseInt(mParam.getPlacementId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiClickCallBack.showDownloadDialog(placementId);
                    }
                }

                @Override
                public void onCancel() {
                    if (mOwnNativeHelper != null) {
                        mOwnNativeHelper.resume();
                        mOwnNativeHelper.resumeNoDelivery();
                    }
                    AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        int placementId = 0;
                        try {
                            placementId = Integer.parseInt(mParam.getPlacementId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiClickCallBack.closeDownloadDialog(placementId);
                    }
                }

                @Override
                public void onConfirm() {
                    if (mOwnNativeHelper != null) {
                        mOwnNativeHelper.resume();
                        mOwnNativeHelper.resumeNoDelivery();
                    }
                    AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        int placementId = 0;
                        try {
                            placementId = Integer.parseInt(mParam.getPlacementId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiClickCallBack.closeDownloadDialog(placementId);
                    }
                    onClickCallback(ownBean);
                }
            }, false, confirming);
            // Returns so the click is reported only from onConfirm, not when the dialog is merely
            // shown or cancelled.
            return;
        }
        // Reached after launching an installed app or jumping to the market.
        onClickCallback(ownBean);
    }

    /**
     * Fills an ARGB_8888 bitmap with one color, as a cheaper background than a blur. It costs four
     * bytes per pixel, e.g. 1080x607 is about 2.6 million bytes.
     */
    private Bitmap createColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Builds the action label stored in click statistics: 打开 (open) when installed, 安装 (install)
     * when the download finished, else 跳转渠道 (jump to channel) or 下载 (download) depending on
     * isDirectDownload. An empty package key gives an empty string.
     */
    private String getActiveTypeString(Context context, String appKey, boolean isDownloadOver, boolean isDirectDownload) {
        if (TextUtils.isEmpty(appKey)) {
            return "";
        }
        String result;
        if (ApkUtil.isInstalled(context, appKey)) {
            result = "打开";
        } else if (isDownloadOver) {
            result = "安装";
        } else {
            if (!isDirectDownload) {
                result = "跳转渠道";
            } else {
                result = "下载";
            }
        }
        // The two labels that need a network become empty offline. Example: not installed, not
        // downloaded, direct download and no network gives an empty string, while an installed app
        // still gives 打开.
        if ((TextUtils.equals("跳转渠道", result) || TextUtils.equals("下载", result)) && !NetworkUtils.isNetActive()) {
            return "";
        }
        return result;
    }

    /**
     * Plays audio only from a file already cached on disk for that url, and only when auto-play of
     * own audio is not disabled in the params. A url with no cached file does nothing.
     */
    private void handleAudio(Context context, String audioFileUrl, MediaInterface mediaInterface) {
        if (!TextUtils.isEmpty(audioFileUrl) && mParam != null && !mParam.isDisableOwnAudioAutoPlay()) {
            String audioPath = OwnUtil.getAudioDownloadPath(context.getApplicationContext(), audioFileUrl);
            if (!TextUtils.isEmpty(audioPath)) {
                File audioFile = new File(audioPath);
                if (audioFile.exists()) {
                    AudioHelper.getDefault().init(context, mPlacementId, audioPath, mediaInterface);
                }
            }
        }
    }

    /**
     * Shows the video layout and builds a TextureView for playback. The view is added only once
     * the layout has a non-zero size, because setVideoLayout sizes it from the layout's measured
     * width and height.
     */
    private void handleVideo(Context context, ViewGroup container, String videoFileUrl, List<View> clickViewList, ViewGroup videoLayout,
                             List<ImageView> imageList, boolean isAutoPlay, MediaInterface mediaInterface) {
        // A missing url or video layout switches back to the image views and returns without
        // starting playback.
        if (videoFileUrl == null || TextUtils.isEmpty(videoFileUrl) || videoLayout == null) {
            changeVideoAndImageVisible(imageList, videoLayout, clickViewList, false);
            return;
        }
        changeVideoAndImageVisible(imageList, videoLayout, clickViewList, true);
        // When the host gave no clickable views, the video layout itself becomes the click target,
        // so the ad stays clickable.
        if (clickViewList.isEmpty()) {
            clickViewList.add(videoLayout);
        }

        TextureView textureView = new TextureView(context);

        // Clears whatever a previous prepare added, so repeated renders into the same layout do
        // not stack texture views.
        videoLayout.removeAllViews();
        String videoPath = VideoUtil.getVideoDownloadPathOkHttp(context.getApplicationContext(), videoFileUrl);
        if (!TextUtils.isEmpty(videoPath)) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                if (videoLayout instanceof LinearLayout) {
                    ((LinearLayout) videoLayout).setGravity(Gravity.CENTER);
                }
                // The first frame supplies the aspect ratio and the blur source. If extraction
                // throws, the media listener receives an error and the frame stays null, which
                // later selects the 16:9 default.
                Bitmap bitmap = null;
                try {
                    bitmap = VideoUtil.getFrameAtFirstTime(videoPath);
                } catch (Exception exception) {
                    if (mediaInterface != null) {
                        mediaInterface.onError(50033, 0);
                    }
                }
                // Waits for the next global layout, because getWidth and getHeight are 0 before
                // measurement; the listener removes itself so it runs once.
                if (videoLayout.getViewTreeObserver() != null) {
                    final Bitmap frame = bitmap;
                    videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (videoLayout == null) {
                                return;
                            }
                            if (videoLayout.getViewTreeObserver() != null) {
                                videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // If layout still reports a zero side, one retry is posted 200 ms
                            // later; if the size is still zero then, the texture view is never
                            // added.
                            if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                                LogUtil.iP(mPlacementId, () -> "handleVideo after onGlobalLayout videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth());
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (videoLayout == null) {
                                            return;
                                        }
                                        if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                                            LogUtil.iP(mPlacementId, () -> "handleVideo after postUiThread videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth());
                                            return;
                                        }
                                        setVideoLayout(frame, videoLayout, textureView);
                                    }
                                }, 200);
                            } else {
                                setVideoLayout(frame, videoLayout, textureView);
                            }
                        }
                    });
                }
            }
        }
        // Playback init runs even when the cached file is missing or the texture view was not yet
        // added; it receives both the remote url and the local path.
        VideoHelper.getDefault().init(context, mPlacementId, isAutoPlay, textureView, videoFileUrl, videoPath, mediaInterface, false);
    }

    /**
     * Reads the statistics switch, the recorder and the event-code map from the SDK once. A map
     * from the host config replaces the default map entirely; otherwise nine placement ids are
     * mapped to built-in event codes.
     */
    private static void initMap() {
        mEnableOwnStat = JalnoRenAd.getInstance().getAdConfig().isEnableOwnStat();
        mIAnalyticsEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        Map<Integer, String> map = JalnoRenAd.getInstance().getAdConfig().getOwnStatMap();
        if (map != null) {
            // 使用 SDK 的集成者提供的映射表
            mMap = map;
        } else {
            // 使用本类中的映射表
            mMap.put(17, "ZK001");
            mMap.put(1, "ZK002");
            mMap.put(27, "ZK003");
            mMap.put(2, "ZK004");
            mMap.put(16, "ZK005");
            mMap.put(4, "ZK006");
            mMap.put(24, "ZK007");
            mMap.put(28, "ZK008");
            mMap.put(10, "ZK009");
        }
    }

    /**
     * Records the click in OwnAdLimitManager before reporting the click url and running the
     * action, so the count is kept even if the action later throws.
     */
    private void onAdClick(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, mParam.getPlacementId(), adOwnData.adID);

        if (!TextUtils.isEmpty(adOwnData.clickUrl)) {
            reportClick(context, adOwnData.clickUrl);
        }
        clickAction(context, adOwnData, ownBean, activity);
    }

    /**
     * Installs one click listener on each non-null view in mClickViewList, each capturing this
     * call's adOwnData and ownBean. prepare fills and trims the list before calling this.
     */
    private void onClick(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        if (mClickViewList != null && !mClickViewList.isEmpty()) {
            for (View mView : mClickViewList) {
                if (mView != null) {
                    mView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every click first pauses the shared video for this placement, before
                            // any check dialog or action.
                            VideoHelper.getDefault().pause(mPlacementId);
                            AdConfig.IApiClickCallBack ownClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
                            boolean isNoOperate = "NoOperate".equals(invokeTypeCode);
                            // The parental check is shown only when isShowCheck is 1, the host has
                            // a click callback and the action is not NoOperate. In every other
                            // case the click goes straight to onAdClick.
                            if (adOwnData.isShowCheck == 1 && ownClickCallBack != null && !isNoOperate) {
                                if (mOwnNativeHelper != null) {
                                    mOwnNativeHelper.pause();
                                    mOwnNativeHelper.pauseNoDelivery();
                                }
                                ownClickCallBack.showParentCheck(Integer.parseInt(mPlacementId), adOwnData.adID, new AdConfig.IDialogCallBack() {
                                    @Override
                                    public void onCancel() {
                                        // Cancel and dismiss both restart the shared video paused
                                        // at the start of the click and resume the helper.
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }

                                    @Override
                                    public void onConfirm(boolean hasDeeplink) {
                                        // When hasDeeplink is true the helper stays paused;
                                        // otherwise it resumes before the click action runs.
                                        if (!hasDeeplink) {
                                            if (mOwnNativeHelper != null) {
                                                mOwnNativeHelper.resume();
                                                mOwnNativeHelper.resumeNoDelivery();
                                            }
                                        }
                                        onAdClick(context, adOwnData, ownBean, activity);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }
                                });
                            } else {
                                onAdClick(context, adOwnData, ownBean, activity);
                            }
                        }
                    }));
                }
            }
        }
    }

    /**
     * Only forwards onAdClick to the wrapped listener; ownBean is not read.
     */
    private void onClickCallback(OwnBean ownBean) {
        if (mBaseNativeViewListener != null) {
            mBaseNativeViewListener.onAdClick();
        }
    }

    /**
     * Tries the phone package with its deeplink first, then the pad package with the pad deeplink.
     * When neither app is installed with a non-empty deeplink, the H5 link opens in the in-app web
     * view.
     */
    private void openApp(Context context, AdOwnOpenExternalApp ownOpenExternalApp, int unitID, String linkTitle, String linkUrl, String dotTag) {
        if ((PackageUtil.checkPackage(context, ownOpenExternalApp.appKey) && !TextUtils.isEmpty(ownOpenExternalApp.deeplink))) {
            PackageUtil.openApp(context, ownOpenExternalApp.deeplink);
        } else if (PackageUtil.checkPackage(context, ownOpenExternalApp.padAppKey) && !TextUtils.isEmpty(ownOpenExternalApp.padDeeplink)) {
            PackageUtil.openApp(context, ownOpenExternalApp.padDeeplink);
        } else {
            AdConfig.IApiClickCallBack ownClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
            if (ownClickCallBack != null) {
                ownClickCallBack.toWebView(Integer.parseInt(mPlacementId), unitID, linkTitle, linkUrl, false, true, dotTag);
            }
        }
    }

    /**
     * Fires the click tracking request on the IO scheduler, after expanding the url through
     * OwnUtil.getOwnAdUrl, and ignores both the result and any error. A null or empty url sends
     * nothing.
     */
    public static void reportClick(Context context, String clickUrl) {
        try {
            if (clickUrl != null && !clickUrl.isEmpty()) {
                String url = OwnUtil.getOwnAdUrl(context, clickUrl);
                OwnAdModel ownAdModel = new OwnAdModel();
                ownAdModel.getOwnAdClick(url)
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String map) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportClick for the impression url, except that request errors are printed.
     */
    public static void reportShow(Context context, String viewUrl) {
        try {
            if (viewUrl != null && !viewUrl.isEmpty()) {
                String url = OwnUtil.getOwnAdUrl(context, viewUrl);
                OwnAdModel ownAdModel = new OwnAdModel();
                ownAdModel.getOwnAdView(url)
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String map) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击时调用
     * 自我产品安装包统计-直接下载
     *
     * @param context         {@link Context}
     * @param downloadAdModel {@link AdOwnDownloadApp}
     */
    private void sendAnalyticsEventOnClick(Context context, AdOwnDownloadApp downloadAdModel) {
        if (!mEnableOwnStat) {
            return;
        }

        try {
            String packageName = downloadAdModel.appKey;
            String url = downloadAdModel.link;
            if (OwnUtil.isPad(context) && !TextUtils.isEmpty(downloadAdModel.padAppKey) && !TextUtils.isEmpty(downloadAdModel.padLink)) {
                // 针对平板设备进行特殊的处理
                packageName = downloadAdModel.padAppKey;
                url = downloadAdModel.padLink;
            }
            // Sends the click statistic only for self products (isSelfProduct 1) that have a
            // package key, and only when a recorder exists.
            if (downloadAdModel.isSelfProduct == 1 && !TextUtils.isEmpty(packageName)) {
                int placementId = 0;
                try {
                    placementId = Integer.parseInt(mPlacementId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mIAnalyticsEventRecorder != null) {
                    HashMap<String, String> attrs = new HashMap<>();
                    // The bean repeats the package, name and url used for the download, so the
                    // database lookup matches the record that download created.
                    SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                    systemDownloadBean.setUniqueId(packageName);
                    systemDownloadBean.setName(downloadAdModel.title);
                    systemDownloadBean.setUrl(url);
                    systemDownloadBean.setShowNotification(true);
                    AdDownloadBean downloadBean = DownloadDao
                            .getInstance(BaseDBHelper.getInstance(context))
                            .queryAdDownloadBean(
                                    systemDownloadBean.getType(),
                                    systemDownloadBean.getUniqueId(),
                                    systemDownloadBean.getUrl()
                            );
                    // Counts as already downloaded only when all three hold: a database record
                    // exists, the system DownloadManager reports STATUS_SUCCESSFUL for its id, and
                    // the file at its path still exists. That selects the 安装 label.
                    boolean isAlreadyDownload = downloadBean != null && DownloadUtil.queryDownloadState(context, downloadBean.downloadId) == DownloadManager.STATUS_SUCCESSFUL && new File(downloadBean.path).exists();
                    attrs.put(packageName, getActiveTypeString(context, packageName, isAlreadyDownload, downloadAdModel.isDirectDownload == 1));
                    // The event code comes from the placement map. An unmapped placement id falls
                    // back to "ZK" plus the id, e.g. 99 gives "ZK99", and an unparsable id gives
                    // "ZK0".
                    String eventCode = mMap.get(placementId);
                    if (eventCode == null) {
                        eventCode = "ZK" + placementId;
                    }
                    // The attribute map holds one entry, from the package key to the action label.
                    mIAnalyticsEventRecorder.startTrack(eventCode, attrs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示时调用
     * 自我产品安装包统计-直接下载
     *
     * @param context    {@link Context}
     * @param ownADModel {@link AdPlacement.AdUnit.AdOwnData}
     * @param ownBean    {@link OwnBean}
     */
    private void sendAnalyticsEventOnShow(Context context, AdPlacement.AdUnit.AdOwnData ownADModel, OwnBean ownBean) {
        if (!mEnableOwnStat) {
            return;
        }

        try {
            // Only DownLoadApp ads with a non-empty config produce the show statistic, using the
            // same ownBean-over-adOwnData choice as clickAction.
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : ownADModel.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : ownADModel.adConfig;
            if ("DownLoadApp".equals(invokeTypeCode) && !TextUtils.isEmpty(adConfig)) {
                AdOwnDownloadApp downloadAdModel = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
                }.getType());
                String packageName = downloadAdModel.appKey;
                // Unlike the click statistic, a pad here needs only a pad package key, not a pad
                // link, to switch packages.
                if (OwnUtil.isPad(context) && !TextUtils.isEmpty(downloadAdModel.padAppKey)) {
                    // 针对平板设备进行特殊的处理
                    packageName = downloadAdModel.padAppKey;
                }
                if (downloadAdModel.isSelfProduct == 1 && !TextUtils.isEmpty(packageName)) {
                    int placementId = 0;
                    try {
                        placementId = Integer.parseInt(mPlacementId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mIAnalyticsEventRecorder != null) {
                        String eventCode = mMap.get(placementId);
                        if (eventCode == null) {
                            eventCode = "ZK" + placementId;
                        }
                        // Records the event code together with the ad id as text and the chosen
                        // package.
                        mIAnalyticsEventRecorder.recordEvent(eventCode, ownADModel.adID + "", packageName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the texture view sized to the video's aspect ratio and, unless disabled in ExtraConfig,
     * paints a background behind it from a worker thread. The ratio is the first frame's width
     * over height, e.g. 720x1280 gives 0.5625; a missing or zero-sized frame uses 16/9.
     */
    private void setVideoLayout(Bitmap bitmap, ViewGroup videoLayout, TextureView textureView) {
        try {
            ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout, bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0 ? bitmap.getWidth() * 1.0f / bitmap.getHeight() : 16f / 9f);
            // A null params means the layout is not a RelativeLayout, FrameLayout or LinearLayout,
            // and then the texture view is not added.
            if (params != null) {
                LogUtil.iP(mPlacementId, () -> "handleVideo addView params:" + params.toString());
                videoLayout.addView(textureView, params);
            } else {
                LogUtil.iP(mPlacementId, () -> "handleVideo params is null");
            }

            if (!ExtraConfig.Own.disableBlurImageBackgroud) {
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // The background needs a positive size; a layout with a zero side gets
                        // none.
                        if (videoLayout.getWidth() > 0 && videoLayout.getHeight() > 0) {
                            try {
                                Bitmap blurBitmap = null;
                                // Low-performance devices skip blurring and use the params'
                                // background color, or black without params. Other devices blur
                                // the first frame, and without a frame no background is set.
                                if (JalnoRenAd.getInstance().getAdConfig().isLowPerformanceDevice()) {
                                    final int color = (mParam != null ? mParam.getOwnBackgroundColor() : Color.BLACK);
                                    blurBitmap = createColorBitmap(color, videoLayout.getWidth(), videoLayout.getHeight());
                                } else if (bitmap != null) {
                                    blurBitmap = ImageBlurUtil.blurBitmap(bitmap, videoLayout.getWidth(), videoLayout.getHeight());
                                }
                                if (videoLayout == null || blurBitmap == null) {
                                    return;
                                }
                                final Bitmap finalBlurBitmap = blurBitmap;
                                // The background is applied back on the UI thread, since Android
                                // views may only be changed there.
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (videoLayout != null && finalBlurBitmap != null) {
                                            videoLayout.setBackground(new BitmapDrawable(JalnoRenAd.getInstance().getContext().getResources(), finalBlurBitmap));
                                        }
                                    }
                                });
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the show statistic, the listener's onAdShow, the impression url report and, when
     * counting is enabled, the OwnAdLimitManager show count, in that order.
     */
    private void show(IBaseNativeViewListener baseNativeViewListener, Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean) {
        //埋点封装
        sendAnalyticsEventOnShow(context, adOwnData, ownBean);
        if (baseNativeViewListener != null) {
            baseNativeViewListener.onAdShow();
        }
        if (!TextUtils.isEmpty(adOwnData.viewUrl)) {
            reportShow(context, adOwnData.viewUrl);
        }
        if (this.mShouldCountShow) {
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, mParam.getPlacementId(), adOwnData.adID);
        }
    }

    /**
     * Default corner logo, used by prepare when the BaseNativeView supplies none.
     */
    @Override
    public int getLogoRes() {
        return R.drawable.ad_own_ad_logo;
    }

    /**
     * 设置视频及图片 id隐藏
     *
     * @param imageList     图片
     * @param videoLayout   视频
     * @param clickViewList 可点击视图
     */
    protected void goneVideoAndImageVisible(List<ImageView> imageList, ViewGroup videoLayout, List<View> clickViewList) {
        // Hides the video layout and every image view, then drops from the click list any view
        // that is no longer VISIBLE, so hidden media stop being click targets; the list is changed
        // in place.
        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
        }
        if (imageList != null && !imageList.isEmpty()) {
            for (ImageView imageView : imageList) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
        // 清理所有非 VISIBLE 的 clickViewList 中的视图。
        if (clickViewList != null) {
            // Views are collected first and removed afterwards, because removing from the list
            // inside a for-each loop would throw ConcurrentModificationException.
            List<View> invisibleItems = new ArrayList<>();
            for (View view : clickViewList) {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    invisibleItems.add(view);
                }
            }
            LogUtil.eP(mPlacementId, () -> "BaseNativeViewRender changeVideoAndImageVisible remove " + invisibleItems.size() + " views which are not VISIBLE.");
            clickViewList.removeAll(invisibleItems);
        }
    }

    @Override
    public void pause() {
        // Besides the base pause, pauses audio for this placement; resume restarts it.
        super.pause();
        AudioHelper.getDefault().pause(mPlacementId);
    }

    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener baseNativeViewListener, int viewType) {
        try {
            if (checkNull(activity, baseNativeView, adNativeBean, container, baseNativeViewListener)) {
                return;
            }
            //赋值容器
            super.prepare(activity, baseNativeView, adNativeBean, container, baseNativeViewListener, viewType);

            // Only the first bean becomes active here; later prepares keep the earlier bean until
            // the view-change notifier switches it.
            if (mActivatedAdNativeBean == null) {
                mActivatedAdNativeBean = adNativeBean;
            }
            // WeakReference uses identity equality, so putting a new reference would not replace
            // an old entry for the same container; matching entries are removed by referent first.
            Iterator<WeakReference<ViewGroup>> keyIter = mViewBeanMap.keySet().iterator();
            while (keyIter.hasNext()) {
                WeakReference<ViewGroup> key = keyIter.next();
                if (key != null && key.get() == container) {
                    keyIter.remove();
                }
            }
            mViewBeanMap.put(new WeakReference<>(container), adNativeBean);

            // Prefers the SDK's stored context for resources and caches, and falls back to the
            // container's context.
            Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : container.getContext();
            // From here on, click and show callbacks go to the listener wrapped by the base class.
            mBaseNativeViewListener = getNativeViewCallback(baseNativeViewListener);

            //赋值广告对象
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            baseNativeView.getRootView();
            int mode = adNativeBean.getMode();
            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            List<View> audioList = baseNativeView.getPlayAudioViewList();
            List<ImageView> imageList = baseNativeView.getImageViewList();
            List<View> clickViewList = baseNativeView.getToLandingPageClickViewList();

            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeContentBean.getObject();
            OwnBean ownBean = (OwnBean) adNativeContentBean.getOwnBean();
            ImageView logoView = baseNativeView.getLogoView();

            // Host click views are appended to the base class list; handleVideo and
            // goneVideoAndImageVisible then edit that list, and onClick reads it.
            if (clickViewList != null && !clickViewList.isEmpty()) {
                mClickViewList.addAll(clickViewList);
            }

            //重新播放
            View replayView = baseNativeView.getReplayView();
            if (replayView != null) {
                // Replay restarts the shared video player, not one tied to this placement id.
                replayView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoHelper.getDefault().reStart();
                    }
                }));
            }

            //音频及视频监听
            MediaInterface mediaInterface = baseNativeView.getMediaInterface();
            //角标
            int logaRes = 0;
            // Picks the logo resource from the host view first, then getLogoRes. The logo shows
            // only when isShowMark is 1 and is hidden otherwise; with no resource at all, the logo
            // view is left untouched.
            if (baseNativeView.getLogoRes() != 0) {
                logaRes = baseNativeView.getLogoRes();
            } else if (getLogoRes() != 0) {
                logaRes = getLogoRes();
            }
            if (logaRes != 0) {
                Drawable mADLogoDrawable = context.getResources().getDrawable(logaRes);
                if (logoView != null) {
                    if (adOwnData.isShowMark == 1) {
                        logoView.setImageDrawable(mADLogoDrawable);
                        logoView.setVisibility(View.VISIBLE);
                    } else {
                        logoView.setVisibility(View.GONE);
                    }
                }
            }

            // When the host reports that a container changed, entries with a cleared or null key
            // or a null bean are removed, and the bean bound to that container becomes the active
            // one. The scan stops at the first match.
            baseNativeView.setViewChangeNotifier(viewGroup -> {
                Iterator<Map.Entry<WeakReference<ViewGroup>, AdNativeBean>> iter = mViewBeanMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<WeakReference<ViewGroup>, AdNativeBean> entry = iter.next();
                    WeakReference<ViewGroup> ref = entry.getKey();
                    AdNativeBean bean = entry.getValue();
                    if (ref == null || ref.get() == null || bean == null) {
                        iter.remove();
                        continue;
                    }
                    if (ref.get() == viewGroup) {
                        if (bean != mActivatedAdNativeBean) {
                            mActivatedAdNativeBean = bean;
                        }
                        break;
                    }
                }
            });

            // A WebView in the content replaces images and video. It loads the web link here
            // unless the params mark it as preloaded, and the media views are hidden and dropped
            // from the click list.
            WebView webView = adNativeBean.getContent().getWebView();
            if (webView != null) {
                preLoadWebViewSuccess = true;
                if (mParam != null && !mParam.isPreLoadWeb()) {
                    webView.loadUrl(adNativeBean.getContent().getWebLink());
                }
                goneVideoAndImageVisible(imageList, videoLayout, mClickViewList);
            } else {
                // Audio starts now from the active bean, which may differ from adNativeBean after
                // an earlier prepare or a view change; each audio view restarts it on click.
                preLoadWebViewSuccess = false;
                //处理音频的情况
                handleAudio(context, mActivatedAdNativeBean.getContent().getAudioLink(), mediaInterface);
                if (audioList != null) {
                    for (View audioView : audioList) {
                        if (audioView != null) {
                            audioView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleAudio(context, mActivatedAdNativeBean.getContent().getAudioLink(), mediaInterface);
                                }
                            }));
                        }
                    }
                }
                //处理视频的情况
                if (mode == 4 && videoLayout != null) {
                    // Video plays only when the bean's mode is 4 and the host gave a video layout,
                    // and it auto-plays.
                    String videoFileUrl = adNativeBean.getContent().getMaterialUrl();
                    handleVideo(context, container, videoFileUrl, mClickViewList, videoLayout, imageList, true, mediaInterface);
                }
            }

            //点击的情况
            onClick(context, adOwnData, ownBean, activity);

            //展示的情况
            show(mBaseNativeViewListener, context, adOwnData, ownBean);
        } catch (Exception exception) {
            LogUtil.e(() -> "OwnNativeViewRender prepare", exception);
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(exception)));
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        AudioHelper.getDefault().start(mPlacementId);
        // Keeps the helper paused while a download dialog is showing, so media does not run behind
        // the dialog after the host resumes.
        if (DownloadUtil.isDialogShowing() && mOwnNativeHelper != null) {
            mOwnNativeHelper.pause();
            mOwnNativeHelper.pauseNoDelivery();
        }
    }

    public void setOwnNativeHelper(OwnNativeHelper mOwnNativeHelper) {
        this.mOwnNativeHelper = mOwnNativeHelper;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    /**
     * Returns match-parent, centered layout params for a RelativeLayout, FrameLayout or
     * LinearLayout, and null for any other ViewGroup.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout) {
        ViewGroup.LayoutParams params = null;
        if (videoLayout instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (videoLayout instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (videoLayout instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        return params;
    }

    /**
     * Scales the layout params to keep videoRatio (width/height) inside the current container
     * size. Portrait compares height/width against the inverse ratio, landscape compares
     * width/height against the ratio. Example in portrait: a 1080x1500 container with ratio 16/9
     * gives heightRatio 1.39, above 0.56, so height becomes 1080/1.778 = 607 and width stays 1080.
     * A zero width or height makes the division yield infinity or NaN, so callers only reach this
     * after a non-zero layout.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout, float videoRatio) {
        ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout);
        if (params != null) {
            int width = videoLayout.getWidth();
            int height = videoLayout.getHeight();

            Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : videoLayout.getContext();
            int orientation = context.getResources().getConfiguration().orientation;
            // Landscape example: a 1920x1000 layout with ratio 16/9 has widthRatio 1.92, above
            // 1.78, so width becomes 1000*1.778 = 1777 and height stays 1000.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                double heightRatio = height * 1.0 / width;
                if (heightRatio > 1.0 / videoRatio) {
                    height = (int) (width * 1.0f / videoRatio);
                } else {
                    // Portrait layout wider than the video: 1080x500 with ratio 16/9 gives
                    // heightRatio 0.46, not above 0.5625, so width becomes 500*1.778 = 888 and
                    // height stays 500.
                    width = (int) (height * 1.0f * videoRatio);
                }
            } else {
                double widthRatio = width * 1.0 / height;
                if (widthRatio > videoRatio) {
                    width = (int) (height * 1.0f * videoRatio);
                } else {
                    // Landscape layout narrower than the video: 1600x1000 with ratio 16/9 gives
                    // widthRatio 1.6, not above 1.778, so height becomes 1600/1.778 = 900.
                    height = (int) (width * 1.0f / videoRatio);
                }
            }
            int finalWidth = width;
            int finalHeight = height;
            LogUtil.iP(mPlacementId, () -> "handleVideo setWidthAndHeight width:" + finalWidth + ",height:" + finalHeight);
            // Fixed pixel sizes taken from the measured layout replace MATCH_PARENT, so later size
            // changes of the layout do not rescale the texture view.
            params.width = width;
            params.height = height;
        }
        return params;
    }
}
