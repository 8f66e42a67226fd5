package com.jalnoren.bean;

/**
 * One ad source of an ad placement: which platform app and ad unit to load, in which format.
 */
public class AdConfigItemBean {

    private String adAppId;
    private String adUnitId;
    /** The ad's format code, e.g. "1", "5" or "7" for banners. */
    private String adFormat;

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }
}
