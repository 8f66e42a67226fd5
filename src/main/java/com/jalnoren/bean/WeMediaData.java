/*
 * Holds one promoted app for the we-media ads: its key, name, places, a cancel flag, an icon path
 * and a tag. The first four have plain getters and setters. The icon path and tag have getters
 * only, so code outside this class can read them but cannot change them through it.
 */
package com.jalnoren.bean;

/**
 * 自媒体（自家应用推广）数据：一个推广应用及其图标、标签
 */
public class WeMediaData {
    private String appKey;
    private String appName;
    private String places;
    private boolean cancel;
    /** Icon: "res/img/..." is a file in the app's assets, anything else a URL. */
    private String localImagePath;
    /** "1" new, "2" hot. */
    private String tag;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getTag() {
        return tag;
    }
}
