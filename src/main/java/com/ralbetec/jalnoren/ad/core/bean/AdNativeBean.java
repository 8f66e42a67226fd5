/*
 * Holds one loaded ad as its id, network, display mode and a content bean. The content bean is
 * created with this object and never replaced, because setContentBean writes into that same
 * instance through its setters. A caller that kept the result of getContent therefore sees later
 * updates.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

import java.util.List;

/** One loaded ad in the SDK's common form: which network, how it shows, and its content. */
public class AdNativeBean {
    private String adId;
    private AdProviderType adProviderType;
    /** AdParam.NativeContentType: 1 large image, 4 video, 7 audio ... */
    private int mode;
    /**
     * Created eagerly, so getContent never returns null.
     */
    private AdNativeContentBean content = new AdNativeContentBean();

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    /**
     * The short form passes null as the ad logo and forwards every other argument unchanged.
     */
    public void setContentBean(String title, String desc, String source, String icon, List<String> imgList,
                               String btnText, int width, int height, Object object) {
        setContentBean(title, desc, source, null, icon, imgList, btnText, width, height, object);
    }

    /**
     * Each argument goes to the matching setter of the single content bean, so a second call
     * overwrites the earlier values rather than building a new content.
     */
    public void setContentBean(String title, String desc, String source, String adLogo, String icon, List<String> imgList,
                               String btnText, int width, int height, Object object) {
        content.setTitle(title);
        content.setDescription(desc);
        content.setSource(source);
        content.setAdLogo(adLogo);
        content.setIcon(icon);
        content.setImgList(imgList);
        content.setBtnText(btnText);
        content.setWidth(width);
        content.setHeight(height);
        content.setObject(object);
    }

    @Override
    public String toString() {
        // Includes the content bean's own toString, so the log line shows the ad's title, images
        // and size as that class renders them.
        return "AdNativeBean{adId=" + adId + ", adProviderType=" + adProviderType + ", mode=" + mode + ", content=" + content + "}";
    }
}
