package com.ralbetec.jalnoren.subscribe.base.bean;

/**
 * Where a purchase or subscription entry was opened from: the page and the place on it.
 */
public class SubscribeSourceRouteBean {

    private String page;
    private String location;

    public SubscribeSourceRouteBean(String page, String location) {
        this.page = page;
        this.location = location;
    }

    public String getPage() {
        return page;
    }

    public String getLocation() {
        return location;
    }
}
