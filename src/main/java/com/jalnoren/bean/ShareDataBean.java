package com.jalnoren.bean;

import android.text.TextUtils;

/**
 * 分享内容
 */
public class ShareDataBean {

    private String platform;
    private String type;
    private String description;
    private String contentTitle;
    private String imageUrl;
    private String url;
    private String appletUserName;
    private String path;
    private String miniProgramType;

    /** A share needs the platform to share to and the type of what it shares. */
    public boolean isErrorParam() {
        return TextUtils.isEmpty(platform) || TextUtils.isEmpty(type);
    }

    public String getDescription() {
        return description;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppletUserName(String appletUserName) {
        this.appletUserName = appletUserName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
