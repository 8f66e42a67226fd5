/*
 * Holds the settings of one download as plain get and set pairs with no checks or derived values.
 * Every field keeps its Java default (null, false or 0) until its setter is called.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** An app download handed to the system download manager. */
public class SystemDownloadBean {
    private String uniqueId;
    private String name;
    private String url;
    private boolean showNotification;
    private boolean downloadConfirm;
    /**
     * Returned by getType; 0 until set.
     */
    private int type;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    /** The download table the record goes to. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
