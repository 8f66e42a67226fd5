/*
 * Carries the material of one native ad: text, icon and images, button, app-download info, video
 * and audio sizes and lengths, and two opaque objects (a third-party native object and an own-ad
 * object) that are stored and returned unchanged. Most members are plain getters and setters. A
 * few reads are derived. isMuted asks the callback set through setMutedCallback, and getWebView
 * reads a soft reference, so it can return null once the view is collected.
 * getAudioLinkIndependent turns an unset value into false, and setVideoTime stores any value below
 * 1000 as 0.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.webkit.WebView;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生内容对象
 */
public class AdNativeContentBean {
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 来源
     */
    private String source;
    /**
     * logo
     */
    private String adLogo;
    /**
     * icon图标
     */
    private String icon;
    /**
     * 图片列表
     */
    private List<String> imgList;
    /**
     * 已就绪的图片列表
     */
    private final List<String> readyImgList = new ArrayList<>();
    /**
     * 按钮文案
     */
    private String btnText;
    /**
     * 按钮图片
     */
    private String btnPic;
    /**
     * 应用下载
     */
    private boolean isDownloadApp;
    /**
     * 应用信息
     */
    private AdNativeAppInfo appInfo;

    /**
     * 第三方原生对象
     */
    private Object object;

    /**
     * 自有广告对象
     */
    private Object ownBean;
    /**
     * 素材id
     */
    private int materialId;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 原生图宽度
     */
    private int width;
    /**
     * 原生图高度
     */
    private int height;
    /**
     * 是否包含视频
     */
    private boolean hasVideo;
    /**
     * 视频时长
     */
    private int videoTime;
    /**
     * 视频宽度
     */
    private int videoWidth;
    /**
     * 视频高度
     */
    private int videoHeigth;
    /**
     * 是否为不规则图片
     */
    private boolean irregularImage;
    /**
     * 是否在休息时关闭banner
     */
    private boolean closeBannerInRest;
    /**
     * 间隔
     */
    private int interval;

    /**
     * 调起类型代码
     */
    private String invokeTypeCode;

    /**
     * 自媒体信息
     */
    private Map weMediaMap = new HashMap<>();

    /**
     * Held by reference and asked again on every isMuted call; while it is null, isMuted reports
     * false.
     */
    private IMutedCallback mutedCallback;// 静音状态回调
    private IWeMediaClickCallback weMediaClickCallback;// 自媒体点击回调
    private int ownPicType;// 自媒体图片类型
    private int inAppH5ShowTime;// 应用内拉起展示时间
    /**
     * A SoftReference, so this bean alone does not keep the WebView reachable; the field is null
     * when no view was set or when setWebView(null) cleared it.
     */
    private SoftReference<WebView> webViewRef;
    private String webLink;
    private String audioLink;
    private int audioTime;
    /**
     * Boxed so that "never set" (null) can be told apart from an explicit false; the getter folds
     * both into false.
     */
    private Boolean audioLinkIndependent;
    private String materialUrl;

    public String getAdLogo() {
        return adLogo;
    }

    public AdNativeAppInfo getAppInfo() {
        return appInfo;
    }

    public String getAudioLink() {
        return audioLink;
    }

    /**
     * Checking for null before unboxing avoids a NullPointerException. A bean whose setter was
     * never called returns false, the same as after setAudioLinkIndependent(false).
     */
    public boolean getAudioLinkIndependent() {
        return audioLinkIndependent != null && audioLinkIndependent;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * May be null until setImgList is called; the list is returned by the same reference the
     * setter stored, so changes through it affect this bean.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public int getInAppH5ShowTime() {
        return inAppH5ShowTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    public int getOwnPicType() {
        return ownPicType;
    }

    /**
     * This list is created empty and the field is final, so the getter never returns null. It has
     * no setter, so the returned list is the only way to change its contents.
     */
    public List<String> getReadyImgList() {
        return readyImgList;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    /**
     * Starts as an empty HashMap, but setWeMediaMap can replace it with any map, null included, so
     * callers should not assume it is non-null.
     */
    public Map getWeMediaMap() {
        return weMediaMap;
    }

    public String getWebLink() {
        return webLink;
    }

    public WebView getWebView() {
        // get() is called twice, and the referent can be cleared between the check and the return,
        // so the result can still be null; callers must null-check it either way.
        return (webViewRef != null && webViewRef.get() != null) ? webViewRef.get() : null;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }


    /**
     * 是否为应用下载类广告
     * @return 是应用下载返回true，否则返回false
     */
    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    /**
     * 是否为不规则图片
     * @return true表示不规则图片
     */
    public boolean isIrregularImage() {
        return irregularImage;
    }

    /**
     * 是否处于静音状态
     * @return true表示处于静音状态
     */
    public boolean isMuted() {
        // Returns false when no callback is set; otherwise it returns whatever the callback
        // reports at the moment of the call, since nothing is cached here.
        return null != mutedCallback ? mutedCallback.isMuted() : false;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAppInfo(AdNativeAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public void setAudioLinkIndependent(boolean audioLinkIndependent) {
        // Autoboxes into the Boolean field, so after any call the getter reports this exact value
        // instead of the unset default.
        this.audioLinkIndependent = audioLinkIndependent;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgList(List<String> imgList) {
        // Stores the caller's list without copying; passing null makes getImgList return null.
        this.imgList = imgList;
    }

    public void setInAppH5ShowTime(int inAppH5ShowTime) {
        this.inAppH5ShowTime = inAppH5ShowTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOwnBean(Object obj) {
        this.ownBean = obj;
    }

    public void setOwnPicType(int ownPicType) {
        this.ownPicType = ownPicType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    /**
     * 视频时长
     * @param videoTime 视频时长
     */
    public void setVideoTime(int videoTime) {
        // Values below 1000 are stored as 0, negatives included. For example 999 gives 0, -5 gives
        // 0, and 1000 or 1500 are kept as they are.
        if (videoTime < 1000) {
            //小于1000时置为0
            videoTime = 0;
        }
        this.videoTime = videoTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    public void setWeMediaMap(Map weMediaMap) {
        // Replaces the default empty map by reference with no copy, so later changes the caller
        // makes to the map show through getWeMediaMap.
        this.weMediaMap = weMediaMap;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setWebView(WebView webView) {
        // A non-null view is wrapped in a fresh SoftReference and replaces any earlier one; null
        // drops the reference, so getWebView returns null.
        if (webView != null) {
            this.webViewRef = new SoftReference<>(webView);
        } else {
            this.webViewRef = null;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    // *********************以下是内部接口**********************

    public interface IWeMediaClickCallback {

        /**
         * 过滤回调
         * @return 是否过滤
         */
        boolean filterCallback();

        /**
         * 状态处理
         * @param state 状态
         * @param weMediaMap 自媒体Map
         * @param yes 确认回调runnable
         * @param no 取消回调runnable
         */
        void actionState(int state, Map<String, String> weMediaMap, Runnable yes, Runnable no);
    }

    @Override
    public String toString() {
        // imgList is formatted through StringUtil.objectToString and the WebView through
        // getWebView, so a collected or unset view prints as null. appInfo, readyImgList,
        // interval, audioTime and audioLinkIndependent are left out of the string.
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                ", ownPicType=" + ownPicType +
                ", inAppH5ShowTime=" + inAppH5ShowTime +
                ", webView=" + getWebView() +
                ", webLink=" + webLink +
                ", audioLink='" + audioLink + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                '}';
    }
}
