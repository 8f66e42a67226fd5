/*
 * Holds an icon, title, url and a nullable verify flag with plain accessors, plus two checks that
 * turn those fields into display booleans.
 */
package com.jalnoren.plugin.magicview.bean;

/**
 * 联系我们推广角标bean
 */
public final class ContactPushIconBean {

    private String icon;
    private Boolean needVerify;
    private String title;
    private String url;

    public final String getIcon() {
        return icon;
    }

    public final Boolean getNeedVerify() {
        return needVerify;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setNeedVerify(Boolean needVerify) {
        this.needVerify = needVerify;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * True only when both icon and url are non-null; an empty string still counts as present.
     */
    public final boolean showIcon() {
        return (this.icon == null || this.url == null) ? false : true;
    }

    public final boolean showVerify() {
        // needVerify may be null, so null reads as false instead of failing on unboxing.
        Boolean needVerify = this.needVerify;
        if (needVerify == null) {
            return false;
        }
        return needVerify.booleanValue();
    }
}
