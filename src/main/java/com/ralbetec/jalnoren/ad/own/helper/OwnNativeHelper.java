/*
 * Loads self-served native ads for one placement and hands them to a renderer. load parses the
 * unit JSON from the request param on a worker thread, drops candidates that hit per-device view,
 * daily-view or click limits, and picks one by weight. It then builds AdNativeBean objects through
 * getAdOwnMaterialConfigList, setMaterial and setAdNativeBean, queuing video and audio downloads
 * along the way. isLoaded reports ready only when the base readiness check passes and, for video
 * or audio, every chosen material file is on disk. On the UI thread, beans whose picture type is 4
 * and whose action is OpenWeb get a preloaded WebView kept in webViewList; releaseWebResource
 * tears those down on close. prepare creates an OwnNativeViewRender with the one-shot statistics
 * flag, while pause, resume, close and destroy forward to the video and audio players keyed by
 * placement id.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.helper.render.OwnNativeViewRender;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OwnNativeHelper extends BaseNativeHelper {
    /**
     * Appended after "/Kernel" at the end of the WebView user agent built by getWebViewUserAgent.
     */
    public static final String KERNEL_VERSION = "1260";// 网页内核版本

    /**
     * The candidate chosen by the last load. isLoaded reads its materialType, and the WebView
     * preload prefers its invokeTypeCode and adConfig. destroyAd clears it.
     */
    private AdPlacement.AdUnit.AdOwnData mAdOwnData;
    /**
     * Volatile because load writes it on a worker thread (via getAdNativeBean), while isLoaded and
     * destroyAd read or clear it from other callers. It holds the configs the chosen candidate's
     * beans were built from.
     */
    private volatile List<AdOwnMaterialConfig> mAdOwnMaterialConfigList;
    /**
     * Set to true only after a load passes the element check. prepare hands the value to the
     * renderer and resets it, so only the first prepare after a successful load gets true. The
     * preload WebView's SSL-error release also runs only while this is still true.
     */
    private boolean mShouldStatisticsShow;
    /**
     * WebViews created during preload. The list is created lazily on the first one and emptied
     * again by releaseWebResource.
     */
    private List<WebView> webViewList;

    /**
     * The same map instance is passed to every OwnNativeViewRender that prepare creates, so cached
     * exposure beans outlive a single render. Weak keys let the host views be collected.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap = new HashMap<>();// 缓存曝光beanMap


    /**
     * Returns null when the string is empty or when parsing throws; the exception is only logged.
     * setAdNativeBean calls this for every bean to read the picture type, the in-app H5 show time
     * and the banner flag.
     */
    public static AdFillOwnBean getAdFillOwnBean(String selfConfigValue) {
        if (TextUtils.isEmpty(selfConfigValue)) {
            return null;
        }
        AdFillOwnBean adFillOwnBean = null;
        try {
            adFillOwnBean = JsonUtil.fromJson(selfConfigValue, new TypeToken<AdFillOwnBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> "Core", e);
        }
        return adFillOwnBean;
    }

    public OwnNativeHelper(Context context) {
        super(context);
    }

    /**
     * Builds one bean per non-null material config: several for a carousel (showType 4), otherwise
     * at most one. As a side effect it replaces mAdOwnMaterialConfigList, which isLoaded later
     * checks for downloaded files. An empty config list yields an empty bean list.
     */
    private List<AdNativeBean> getAdNativeBean(Context context, AdPlacement.AdUnit.AdOwnData data, AdParam.Native param,
                                               IAdListener.NativeListener nativeListener) {
        List<AdNativeBean> adNativeBeanList = new ArrayList<>();
        mAdOwnMaterialConfigList = getAdOwnMaterialConfigList(data, param);
        for (AdOwnMaterialConfig adOwnMaterialConfig : mAdOwnMaterialConfigList) {
            if (adOwnMaterialConfig != null) {
                OwnBean ownBean = setMaterial(context, param, data, adOwnMaterialConfig);
                adNativeBeanList.add(setAdNativeBean(data, param, nativeListener, ownBean));
            }
        }
        return adNativeBeanList;
    }


    /**
     * A single candidate is returned untouched, without any limit check. With several, only those
     * for which all three limit checks return false are kept. If every candidate is limited, the
     * original list comes back, so a non-empty input never becomes empty. Example: [A, B, C] where
     * B hit its daily limit gives [A, C]; if all three are limited, [A, B, C] is returned.
     */
    private List<AdPlacement.AdUnit.AdOwnData> getAvailableData(Context context, List<AdPlacement.AdUnit.AdOwnData> filterOwnDataList) {
        List<AdPlacement.AdUnit.AdOwnData> availableList = new ArrayList<>();
        if (filterOwnDataList.size() != 1) {
            for (AdPlacement.AdUnit.AdOwnData adOwnData : filterOwnDataList) {
                if (!OwnAdLimitManager.getInstance().isOwnAdShowInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceDayViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdClickInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceClickCount)) {
                    //排除触发限制的
                    availableList.add(adOwnData);
                }
            }
            if (!availableList.isEmpty()) {
                //只有都触发限制时，才使用原来全部的
                filterOwnDataList = availableList;
            }
        }
        return filterOwnDataList;
    }

    //自定义WebView的UA头部
    private String getWebViewUserAgent(Context context) {
        // The suffix starts with a space so it can be appended straight to the default UA.
        // Example: package com.example.app with versionCode 5 gives "
        // com.example.appLeo/5/Kernel1260".
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return " " + packageInfo.packageName + "Leo/" + packageInfo.versionCode + "/Kernel" + KERNEL_VERSION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty suffix on any failure leaves the default user agent unchanged.
        return "";
    }

    /**
     * Reports non-empty only when the JSON parses to an object whose list is present and has at
     * least one entry. A parse exception is printed and counts as empty.
     * getAdOwnMaterialConfigList uses this to choose between the landscape and vertical configs.
     */
    public static boolean isEmptyMaterialConfig(String materialConfig) {
        boolean isEmpty = true;
        try {
            AdOwnMaterialConfigList adOwnMaterialConfigList = JsonUtil.fromJson(materialConfig, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (adOwnMaterialConfigList != null) {
                if (adOwnMaterialConfigList.list != null && !adOwnMaterialConfigList.list.isEmpty()) {
                    isEmpty = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmpty;
    }

    /**
     * Base readiness. Any non-empty bean list is enough while forced resource preload is off. When
     * it is on, at least one bean must already have a ready image. A null list, an empty list, or
     * no ready image logs diagnostics and returns false.
     */
    private boolean isLoadedSuper() {
        List<AdNativeBean> availableBeans = getAdNativeBeanList();
        if (availableBeans != null) {
            if (!availableBeans.isEmpty() && !isForcePreloadResReady) {
                return true;
            }
            for (AdNativeBean bean : availableBeans) {
                if (!bean.getContent().getReadyImgList().isEmpty()) {
                    return true;
                }
            }
        }
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> availableBeans == null ? "mAds is null"
                : availableBeans.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty");
        // The preload total is read from the base class's data map for the first bean, with 0 when
        // that bean has no entry.
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "mAds:" + ((availableBeans != null && !availableBeans.isEmpty()) ? (availableBeans.size() + ",isForcePreloadResReady:" + isForcePreloadResReady + ",preLoadTotal:" + ((mNativeDataMap.get(availableBeans.get(0)) != null ? mNativeDataMap.get(availableBeans.get(0)).preLoadTotal : 0))) : ""));
        return false;
    }

    /**
     * Copies the merged OwnBean fields onto a new AdNativeBean and adds the per-ad settings parsed
     * from selfConfigValue. The unit id is copied only when the helper has an ad unit.
     */
    private AdNativeBean setAdNativeBean(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param,
                                         IAdListener.NativeListener nativeListener, OwnBean ownBean) {
        String title = ownBean.title;
        String desc = ownBean.desc;
        String icon = ownBean.icon;
        String btnText = ownBean.btnText;
        List<String> imgList = ownBean.imgList;
        boolean isDownloadApp = ownBean.isDownloadApp;
        String invokeTypeCode = ownBean.invokeTypeCode;
        long materialDuration = ownBean.materialDuration;
        String btnPic = ownBean.btnPic;
        int interval = ownBean.interval;
        int width = ownBean.width;
        int height = ownBean.height;
        AdFillOwnBean adFillOwnBean = getAdFillOwnBean(adOwnData.selfConfigValue);

        AdNativeBean adNativeBean = new AdNativeBean();
        if (getAdUnit() != null) {
            adNativeBean.setAdId(getAdUnit().unitId);
        }
        adNativeBean.setAdProviderType(AdProviderType.OWN);
        int materialType = adOwnData.materialType;
        // Maps materialType to display mode: 2 becomes 4, 3 becomes 7, anything else becomes 1.
        // Example: a video material (2) gives mode 4, which also sets the video size just below.
        adNativeBean.setMode(materialType == 2 ? 4 : materialType == 3 ? 7 : 1);
        adNativeBean.setContentBean(title, desc, "", "", icon, imgList, btnText, width, height, adOwnData);
        if (adNativeBean.getMode() == 4) {
            adNativeBean.getContent().setVideoWidth(width);
            adNativeBean.getContent().setVideoHeigth(height);
        }
        adNativeBean.getContent().setOwnBean(ownBean);
        adNativeBean.getContent().setMaterialId(ownBean.materialID);
        // With a NoOperate action the button picture is never set, so the renderer gets no button
        // image.
        if (!"NoOperate".equals(invokeTypeCode)) {
            adNativeBean.getContent().setBtnPic(btnPic);
        }
        adNativeBean.getContent().setInvokeTypeCode(invokeTypeCode);
        adNativeBean.getContent().setDownloadApp(isDownloadApp);
        adNativeBean.getContent().setInterval(interval);
        adNativeBean.getContent().setMaterialUrl(ownBean.materialUrl);
        adNativeBean.getContent().setAudioLink(ownBean.audioLink);
        adNativeBean.getContent().setAudioLinkIndependent(ownBean.audioLinkIndependent);
        // The callback reads the global video mute state each time it is asked, not a value
        // captured here.
        adNativeBean.getContent().setMutedCallback(new IMutedCallback() {

            @Override
            public boolean isMuted() {
                return VideoHelper.getDefault().isMute();
            }
        });
        // The display duration never drops below the request timeout. Example: 16000 ms with a
        // 5000 ms timeout stays 16000, and 3000 ms becomes 5000. Only video (2) and audio (3)
        // materials store it.
        if (materialDuration > 0L) {
            materialDuration = Math.max(materialDuration, param.getTimeOut());
            if (adOwnData.materialType == 2) {
                adNativeBean.getContent().setVideoTime((int) materialDuration);
            } else if (adOwnData.materialType == 3) {
                adNativeBean.getContent().setAudioTime((int) materialDuration);
            }
        }

        // picType 2 marks the image as irregular. Any isShowBanner value other than 1 closes the
        // banner in the rest state.
        if (adFillOwnBean != null) {
            adNativeBean.getContent().setIrregularImage(adFillOwnBean.picType == 2);
            adNativeBean.getContent().setOwnPicType(adFillOwnBean.picType);
            adNativeBean.getContent().setInAppH5ShowTime(adFillOwnBean.inAppH5ShowTime);
            adNativeBean.getContent().setCloseBannerInRest(adFillOwnBean.isShowBanner != 1);
        }
        return adNativeBean;
    }

    /**
     * Merges ad-level fields with one material config. Material values override only when
     * non-empty, or when positive for numbers. It also queues video or audio downloads that are
     * not cached yet, and may raise the parent request's timeout to cover the display duration.
     */
    private OwnBean setMaterial(Context context, AdParam.Native param, AdPlacement.AdUnit.AdOwnData adOwnData, AdOwnMaterialConfig adOwnMaterialConfig) {
        OwnBean bean = new OwnBean();
        List<String> imgList = new ArrayList<>();
        String desc = adOwnData.desc;
        String btnText = adOwnData.btnText;
        String adConfig = adOwnData.adConfig;
        String btnPic = adOwnData.btnPic;
        String audioLink = adOwnData.audioLink;
        Boolean audioLinkIndependent = false;
        boolean isDownloadApp = false;
        String invokeTypeCode = adOwnData.invokeTypeCode;

        // Ad-level direct-download flag, taken only for DownLoadApp actions that carry a config. A
        // material config may replace it further down.
        if (!TextUtils.isEmpty(adConfig) && "DownLoadApp".equals(invokeTypeCode)) {
            AdOwnDownloadApp downloadApk = JsonUtil.fromJson(adOwnData.adConfig, new TypeToken<AdOwnDownloadApp>() {
            }.getType());
            if (downloadApk.isDirectDownload == 1) {
                isDownloadApp = true;
            }
        }
        int materialDuration = 0;
        // Default carousel interval of 3, replaced only by a positive material interval.
        int interval = 3;
        int width = 0;
        int height = 0;
        if (adOwnMaterialConfig != null) {
            String materialUrl = adOwnMaterialConfig.materialUrl;
            if (!TextUtils.isEmpty(materialUrl)) {
                // A video URL with no cached file records the download flag in shared preferences
                // and starts an OkDownload task of type 1. Audio uses type 2, and image URLs go
                // straight into imgList as its first entry.
                if (adOwnData.materialType == 2) {
                    bean.materialUrl = materialUrl;
                    String videoPath = VideoUtil.getVideoDownloadPathOkHttp(context, adOwnMaterialConfig.materialUrl);
                    if (TextUtils.isEmpty(videoPath)) {
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, materialUrl, 1);
                    }
                } else if (adOwnData.materialType == 3) {
                    //音频广告
                    bean.materialUrl = materialUrl;
                    String path = OwnUtil.getAudioDownloadPath(context, adOwnMaterialConfig.materialUrl);
                    if (TextUtils.isEmpty(path)) {
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, materialUrl, 2);
                    }
                } else if (adOwnData.materialType == 1) {
                    //图片广告
                    imgList.add(adOwnMaterialConfig.materialUrl);
                }
            }
            bean.materialID = adOwnMaterialConfig.materialID;
            //重写视频/音频时长
            materialDuration = (int) (adOwnMaterialConfig.materialDuration * 1000.0F);
            //重写invoketypecode
            if (!TextUtils.isEmpty(adOwnMaterialConfig.invokeTypeCode)) {
                invokeTypeCode = adOwnMaterialConfig.invokeTypeCode;
            }
            //重写config
            if (!TextUtils.isEmpty(adOwnMaterialConfig.adConfig)) {
                if ("DownLoadApp".equals(invokeTypeCode)) {
                    AdOwnDownloadApp downloadApk = JsonUtil.fromJson(adOwnMaterialConfig.adConfig,
                            new TypeToken<AdOwnDownloadApp>() {
                            }.getType());
                    isDownloadApp = downloadApk.isDirectDownload == 1;
                }
                adConfig = adOwnMaterialConfig.adConfig;
            }
            //重写btnPic
            if (!TextUtils.isEmpty(adOwnMaterialConfig.btnPic)) {
                btnPic = adOwnMaterialConfig.btnPic;
            }

            //重写audioLink
            if (!TextUtils.isEmpty(adOwnMaterialConfig.audioLink)) {
                audioLink = adOwnMaterialConfig.audioLink;
                audioLinkIndependent = true;
            }

            //重写interval
            if (adOwnMaterialConfig.interval > 0) {
                interval = adOwnMaterialConfig.interval;
            }

            //重写标题、icon等
            if (!TextUtils.isEmpty(adOwnMaterialConfig.name)) {
                bean.title = adOwnMaterialConfig.name;
            }
            //非图片广告使用封面图作为icon，背景图作为大图
            if (adOwnData.materialType != 1) {
                if (!TextUtils.isEmpty(adOwnMaterialConfig.coverPic)) {
                    bean.icon = adOwnMaterialConfig.coverPic;
                }
                if (!TextUtils.isEmpty(adOwnMaterialConfig.backgroundPic)) {
                    imgList.add(adOwnMaterialConfig.backgroundPic);
                }

            }

            //设置图片宽高
            if (adOwnMaterialConfig.width > 0) {
                width = adOwnMaterialConfig.width;
            }
            if (adOwnMaterialConfig.height > 0) {
                height = adOwnMaterialConfig.height;
            }

        }

        //设置广告展示时长
        if (adOwnData.materialType == 2) {
            materialDuration += 1000;
        } else if (adOwnData.audioDuration >= 0) {
            materialDuration = (int) (adOwnData.audioDuration * 1000.0F) + 300;
        }
        // Raises the parent request's timeout to the largest of the duration, this timeout and the
        // parent's own timeout. Example: 16000, 5000 and 8000 make the parent timeout 16000. This
        // param's own timeout is not changed.
        if (materialDuration > 0) {
            int delayTimeOut = Math.max(materialDuration, param.getTimeOut());
            if (param.getParentParam() != null)
                param.getParentParam().setTimeOut(Math.max(delayTimeOut, param.getParentParam().getTimeOut()));
        }


        //音频预下载
        if (!TextUtils.isEmpty(audioLink) && param != null && !param.isDisableOwnAudioAutoPlay()) {
            //音频链接存在，并且没下载到文件
            if (TextUtils.isEmpty(OwnUtil.getAudioDownloadPath(context, audioLink))) {
                String finalAudioLink = audioLink;
                LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper audioPath url:" + finalAudioLink);
                //开始下载
                SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                OkDownloadUtil.startDownload(context, audioLink, 2);
            }
        }
        // Title and icon fall back to the ad-level values only when the material did not set them.
        bean.adConfig = adConfig;
        bean.materialDuration = materialDuration;
        bean.imgList = imgList;
        if (TextUtils.isEmpty(bean.title)) {
            bean.title = adOwnData.title;
        }
        if (TextUtils.isEmpty(bean.icon)) {
            bean.icon = adOwnData.icon;
        }
        bean.desc = desc;
        bean.btnText = btnText;
        bean.isDownloadApp = isDownloadApp;
        bean.invokeTypeCode = invokeTypeCode;
        bean.btnPic = btnPic;
        bean.audioLink = audioLink;
        bean.audioLinkIndependent = audioLinkIndependent;
        bean.interval = interval;
        bean.width = width;
        bean.height = height;
        return bean;
    }

    /**
     * After the base close, releases this placement's video and audio players and destroys every
     * preloaded WebView.
     */
    @Override
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener nativeListener) {
        super.callbackNativeClose(param, nativeListener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        releaseWebResource();
    }

    /**
     * After the base destroy, releases the video and audio players for this placement id.
     */
    @Override
    public void destroy() {
        super.destroy();
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    /**
     * Resets per-load state. The config list is cleared before the reference is dropped, so any
     * holder of the same list also sees it empty.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        mAdOwnData = null;
        mShouldStatisticsShow = false;
        if (mAdOwnMaterialConfigList != null) {
            mAdOwnMaterialConfigList.clear();
            mAdOwnMaterialConfigList = null;
        }
    }

    /**
     * Portrait uses the vertical config when it is non-empty, otherwise the landscape one.
     * Landscape uses landscape unless it is empty, then falls back to vertical. Example: landscape
     * with an empty landscape config picks vertical. showType 4 keeps every material sorted; other
     * show types keep the single one OwnUtil.getAdOwnImage returns for that showType. An empty
     * string or no parsed list gives an empty result.
     */
    public List<AdOwnMaterialConfig> getAdOwnMaterialConfigList(AdPlacement.AdUnit.AdOwnData adOwnData,
                                                                AdParam.Native param) {
        List<AdOwnMaterialConfig> adOwnMaterialConfigList = new ArrayList<>();
        String materialConfigLandscape = adOwnData.materialLandscapeConfig;
        String materialConfigVertical = adOwnData.materialVerticalConfig;
        String materialConfig = materialConfigLandscape;
        if (param.isLandscape() ? isEmptyMaterialConfig(materialConfigLandscape)
                : !isEmptyMaterialConfig(materialConfigVertical)) {
            materialConfig = materialConfigVertical;
        }
        if (!TextUtils.isEmpty(materialConfig)) {
            AdOwnMaterialConfigList adOwnMaterialConfigListTemp = JsonUtil.fromJson(materialConfig, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (adOwnMaterialConfigListTemp != null && adOwnMaterialConfigListTemp.list != null && !adOwnMaterialConfigListTemp.list.isEmpty()) {
                //拿到配置后拿对应type的数据
                if (adOwnData.showType == 4) {
                    //轮播
                    adOwnMaterialConfigList.addAll(adOwnMaterialConfigListTemp.list);
                    //排序
                    Collections.sort(adOwnMaterialConfigList, new Comparator<AdOwnMaterialConfig>() {
                        @Override
                        public int compare(AdOwnMaterialConfig o1, AdOwnMaterialConfig t1) {
                            // Ascending by materialValue. Example: values 3, 1, 2 are ordered 1,
                            // 2, 3 for the carousel.
                            return o1.materialValue - t1.materialValue;
                        }
                    });
                } else {
                    //单图
                    AdOwnMaterialConfig adOwnMaterialConfig = OwnUtil.getAdOwnImage(adOwnData.showType, adOwnMaterialConfigListTemp.list);
                    if (adOwnMaterialConfig != null) {
                        adOwnMaterialConfigList.add(adOwnMaterialConfig);
                    }
                }
            }
        }
        return adOwnMaterialConfigList;
    }

    /**
     * 用于判断预加载是否完成
     */
    @Override
    public boolean isLoaded() {
        if (!isLoadedSuper()) {
            return false;
        }
        //自有广告判断素材是否加载
        if (mAdOwnData != null && mAdOwnMaterialConfigList != null) {
            boolean isVideo = false;
            if (mAdOwnData.materialType == 2) {
                isVideo = true;
            } else if (mAdOwnData.materialType == 3) {
                isVideo = false;
            } else {
                return true;
            }
            for (AdOwnMaterialConfig adOwnMaterialConfig : mAdOwnMaterialConfigList) {
                String path = null;
                if (isVideo) {
                    // An empty path means the download cache has no entry for this URL yet.
                    path = VideoUtil.getVideoDownloadPathOkHttp(mContext, adOwnMaterialConfig.materialUrl);
                } else {
                    path = OwnUtil.getAudioDownloadPath(mContext, adOwnMaterialConfig.materialUrl);
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        continue;//文件存在
                    }
                }
                //文件不存在，表示没预缓存好
                String finalPath = path;
                LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper video/audio is not exists,path:" + finalPath);
                // The first missing or not-yet-written file makes the whole ad not ready; it is
                // logged with its path.
                return false;
            }
        }
        return true;
    }

    /**
     * The request callback fires first. An empty ownData string fails at once on the calling
     * thread with Integer.MIN_VALUE. Parsing, selection and bean building run on a worker thread.
     */
    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener nativeListener) {
        super.load(context, param, nativeListener);
        callbackRequest(param, nativeListener);
        mNativeListener = nativeListener;
        if (TextUtils.isEmpty(param.getOwnData())) {
            callbackRequestFail(param, nativeListener, Integer.MIN_VALUE, "ownData is empty");
            return;
        }
        ThreadHelper.postWorkThread(new Runnable() {

            private static String getLoadLogMessage(AdParam.Native param) {
                return "OwnNativeHelper load ownData: " + param != null ? param.getOwnData() : "";
            }

            @Override
            public void run() {
                try {
                    // Failures found before the element check are reported straight from the
                    // worker thread. Only the element-mismatch failure and the success path are
                    // posted to the UI thread.
                    AdPlacement.AdUnit adUnit = JsonUtil.fromJson(param.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
                    }.getType());
                    if (adUnit == null) {
                        callbackRequestFail(param, nativeListener, Integer.MIN_VALUE, "adUnit is null");
                        return;
                    }
                    List<AdPlacement.AdUnit.AdOwnData> filterOwnDataList = adUnit.getFilterAdOwnDatatList();
                    if (filterOwnDataList == null || filterOwnDataList.isEmpty()) {
                        callbackRequestFail(param, nativeListener, Integer.MIN_VALUE, "adOwnData list is empty");
                        return;
                    }
                    // getAvailableData never empties a non-empty list, so this second empty check
                    // fails only if that helper returns null or an empty list.
                    filterOwnDataList = getAvailableData(context, filterOwnDataList);
                    if (filterOwnDataList == null || filterOwnDataList.isEmpty()) {
                        callbackRequestFail(param, nativeListener, Integer.MIN_VALUE, "adOwnData availableList is empty");
                        return;
                    }

                    WeightHelper<AdPlacement.AdUnit.AdOwnData> weightHelper = new WeightHelper<>();
                    // Weighted random pick among the remaining candidates. The winner's adID is
                    // copied onto the helper's ad unit so later reporting uses it.
                    AdPlacement.AdUnit.AdOwnData adOwnData = weightHelper.getRandomWithWeight(filterOwnDataList);
                    mAdOwnData = adOwnData;
                    if (getAdUnit() != null) {
                        getAdUnit().adID = adOwnData.adID;
                    }

                    List<AdNativeBean> adNativeBeans = getAdNativeBean(context, adOwnData, param, nativeListener);

                    // Only the first bean is checked against the requested native elements.
                    // Missing ones are collected into the list and reported with error 50012.
                    List<String> meetNativeElementList = new ArrayList<>();
                    //判断返回的广告是否符合要求
                    if (!adNativeBeans.isEmpty() && !meetNativeElement(param, adNativeBeans.get(0), meetNativeElementList)) {
                        //返回的广告不符合要求
                        ThreadHelper.postUiThread(new Runnable() {

                            @Override
                            public void run() {
                                callbackRequestFail(param, nativeListener, 50012,
                                        CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(meetNativeElementList)));
                            }
                        });
                        LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId()
                                + " " + getClass().getSimpleName() + ": nativeElementNotMeet：" + adNativeBeans.get(0));
                    } else {
                        // The flag is set before posting to the UI thread, so prepare and the
                        // WebView SSL handler see it. callbackNativeLoad runs after the preload
                        // loop, so listeners receive beans with their WebViews already attached.
                        mShouldStatisticsShow = true;
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //WebView需在主线程创建
                                //预加载WebView
                                if (AdProviderType.OWN == param.getAdProviderType()) {
                                    if (adNativeBeans != null && !adNativeBeans.isEmpty()) {
                                        for (AdNativeBean adNativeBean : adNativeBeans) {
                                            if (adNativeBean == null) {
                                                continue;
                                            }
                                            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
                                            if (adNativeContentBean == null) {
                                                continue;
                                            }
                                            // Only beans with picture type 4 get a preloaded
                                            // WebView.
                                            if (adNativeContentBean.getOwnPicType() != 4) {
                                                continue;
                                            }
                                            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeContentBean.getObject();
                                            //优先使用mAdOwnData的invokeTypeCode
                                            String invokeTypeCode = mAdOwnData != null && mAdOwnData.invokeTypeCode != null ? mAdOwnData.invokeTypeCode : adOwnData.invokeTypeCode;
                                            if ("OpenWeb".equals(invokeTypeCode)) {
                                                // Also takes adConfig from the chosen candidate when
                                                // it has one.
                                                if (mAdOwnData != null && mAdOwnData.adConfig != null) {
                                                    adOwnData = mAdOwnData;
                                                }
                                                String adConfig = adOwnData.adConfig;
                                                if (!TextUtils.isEmpty(adConfig)) {
                                                    AdOwnOpenWeb adOwnOpenWeb = JsonUtil.fromJson(adConfig, new com.google.gson.reflect.TypeToken<AdOwnOpenWeb>() {
                                                    }.getType());
                                                    String link = adOwnOpenWeb.link;
                                                    if (!TextUtils.isEmpty(link)) {
                                                        // Created with the SDK's stored context rather than
                                                        // the context passed to load.
                                                        WebView webView = new WebView(JalnoRenAd.getInstance().getContext());
                                                        WebSettings webViewSetting = webView.getSettings();
                                                        //支持执行Javascript脚本
                                                        webViewSetting.setJavaScriptEnabled(true);
                                                        //设置WebView是否支持屏幕宽度以内
                                                        webViewSetting.setUseWideViewPort(true);
                                                        //设置WebView加载页面，自适应到WebView的大小
                                                        webViewSetting.setLoadWithOverviewMode(true);
                                                        //开启Dom Storage存储
                                                        webViewSetting.setDomStorageEnabled(true);
                                                        //自定义UA
                                                        webViewSetting.setUserAgentString(webViewSetting.getUserAgentString() + getWebViewUserAgent(JalnoRenAd.getInstance().getContext()));
                                                        //允许媒体无需用户手势自动播放
                                                        webViewSetting.setMediaPlaybackRequiresUserGesture(false);
                                                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                                                        //禁止滚动条
                                                        webView.setVerticalScrollBarEnabled(false);
                                                        webView.setHorizontalScrollBarEnabled(false);
                                                        // The navigation client is installed and the page
                                                        // loaded only when the request asks for web preload.
                                                        // Otherwise the WebView is still created and
                                                        // attached to the bean, but no URL is loaded here.
                                                        if (mParam != null && mParam.isPreLoadWeb()) {
                                                            webView.setWebViewClient(new WebViewClient() {
                                                                @Override
                                                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                                    // Schemes other than http and https are handed to
                                                                    // the system with ACTION_VIEW. A missing handler is
                                                                    // only logged. Returning true keeps the WebView from
                                                                    // loading them.
                                                                    String scheme = request.getUrl().getScheme();
                                                                    if (!scheme.equals("http") && !scheme.equals("https")) {
                                                                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                                                                        try {
                                                                            context.startActivity(intent);
                                                                        } catch (ActivityNotFoundException e) {
                                                                            LogUtil.i(() -> "Failed to load URL with scheme:" + request.getUrl().getScheme());
                                                                        }
                                                                        return true;
                                                                    }
                                                                    // A URL without a host is left for the WebView to
                                                                    // load.
                                                                    if (request.getUrl().getHost() == null) {
                                                                        return false;
                                                                    }
                                                                    String host;
                                                                    // Navigation within the current page's host stays in
                                                                    // the WebView. A link to another host opens in a
                                                                    // Custom Tab. Example: a page on a.example following
                                                                    // a link to b.example opens a tab. A current URL
                                                                    // that cannot be parsed lets the WebView load the
                                                                    // request.
                                                                    try {
                                                                        // 同一域名下的不拦截
                                                                        host = new URI(view.getUrl()).toURL().getHost();
                                                                    } catch (URISyntaxException | MalformedURLException e) {
                                                                        return false;
                                                                    }
                                                                    if (host.equals(request.getUrl().getHost())) {
                                                                        return false;
                                                                    }
                                                                    try {
                                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                                        CustomTabsIntent customTabsIntent = builder.build();
                                                                        customTabsIntent.launchUrl(context, request.getUrl());
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    return true;
                                                                }

                                                                // Acts only while the statistics flag is still set,
                                                                // meaning prepare has not consumed it. It detaches
                                                                // the WebView from the bean and destroys every
                                                                // preloaded WebView, not just this one.
                                                                private void release() {
                                                                    if (mShouldStatisticsShow) {
                                                                        if (adNativeContentBean != null && adNativeContentBean.getWebView() != null) {
                                                                            adNativeContentBean.setWebView(null);
                                                                        }
                                                                        releaseWebResource();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                                                    //SSL证书校验错误
                                                                    release();
                                                                    // The default WebViewClient handling cancels the
                                                                    // load after the cleanup above.
                                                                    super.onReceivedSslError(view, handler, error);
                                                                }
                                                            });
                                                            webView.loadUrl(link);
                                                        }

                                                        // Link and view are stored even when no page was
                                                        // loaded. Adding to webViewList makes
                                                        // releaseWebResource responsible for destroying it.
                                                        adNativeContentBean.setWebLink(link);
                                                        adNativeContentBean.setWebView(webView);
                                                        if (webViewList == null) {
                                                            webViewList = new ArrayList<>();
                                                        }
                                                        webViewList.add(webView);
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                                // Called on the UI thread whether or not any WebView was created.
                                callbackNativeLoad(param, nativeListener, adNativeBeans);
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any exception during parsing or building fails the request with the stack
                    // trace text in the message.
                    LogUtil.e(() -> "OwnNativeHelper load", e);
                    callbackRequestFail(param, nativeListener, Integer.MIN_VALUE, "OwnNativeHelper load:" + StackTraceUtil.getString(e));
                }
            }
        });
    }

    /**
     * Pauses this placement's video and audio players after the base pause.
     */
    @Override
    public void pause() {
        super.pause();
        VideoHelper.getDefault().pause(getPlacementId());
        AudioHelper.getDefault().pause(getPlacementId());
    }

    /**
     * Each call builds a new renderer with the current statistics flag, then resets the flag so
     * later prepares report false. The placement id and this helper are set on the renderer before
     * its prepare runs, together with the shared view-bean map.
     */
    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup clickView,
                        AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeView, clickView, adNativeBean, nativeViewListener);
        mBaseNativeViewRender = new OwnNativeViewRender(param, mShouldStatisticsShow, mViewBeanMap);
        mShouldStatisticsShow = false;
        ((OwnNativeViewRender) mBaseNativeViewRender).setPlacementId(getPlacementId());
        ((OwnNativeViewRender) mBaseNativeViewRender).setOwnNativeHelper(this);
        ((OwnNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, adNativeBean, clickView, nativeViewListener, mWrappedFormat);
    }


    /**
     * For each preloaded WebView, clears the cache (including disk files) and the history,
     * detaches it from any parent and destroys it. Removal goes through the iterator so the list
     * can be changed while it is walked. Null entries are skipped and stay in the list.
     */
    public void releaseWebResource() {
        if (webViewList != null && !webViewList.isEmpty()) {
            Iterator<WebView> iterator = webViewList.iterator();
            while (iterator.hasNext()) {
                WebView webView = iterator.next();
                if (webView == null) {
                    continue;
                }
                //清除缓存
                webView.clearCache(true);
                //清除历史记录
                webView.clearHistory();
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    //如果webView已添加到布局中的，先移除
                    parent.removeView(webView);
                }
                //销毁WebView
                webView.destroy();
                //从list中移除
                iterator.remove();
            }
        }
    }

    /**
     * Restarts this placement's video and audio players after the base resume.
     */
    @Override
    public void resume() {
        super.resume();
        VideoHelper.getDefault().start(getPlacementId());
        AudioHelper.getDefault().start(getPlacementId());
    }

    /**
     * Mutes only the video player for this placement; audio is left unchanged.
     */
    public void setMute() {
        VideoHelper.getDefault().setMute(getPlacementId());
    }
}
