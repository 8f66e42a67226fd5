/*
 * Holds one ad unit and the native beans a load produced, plus two flags callers set afterwards; a
 * shown bean, once set, takes priority over the loaded list when read back. The list reference is
 * stored as given, not copied, so later changes to that list show up here.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * What a callback tells about an ad: the unit it came from and the native beans loaded or shown.
 */
public class BAdInfo {
    private AdPlacement.AdUnit adUnit;
    private List<AdNativeBean> adNativeList;
    /**
     * Stays null until setAdNativeBean is called. Until then the getter falls back to the list,
     * e.g. a list of two beans yields the first, and an empty or null list yields null.
     */
    private AdNativeBean adNativeBean;
    /**
     * Both flags start false and change only through their setters; nothing in this class reads
     * them.
     */
    private boolean manualClose;
    private boolean preLoad;

    public BAdInfo(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList) {
        this.adUnit = adUnit;
        this.adNativeList = adNativeList;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    /** The bean shown; without one set, the first loaded bean. */
    public AdNativeBean getAdNativeBean() {
        if (adNativeBean == null && adNativeList != null && !adNativeList.isEmpty()) {
            return adNativeList.get(0);
        }
        return adNativeBean;
    }

    public void setAdNativeBean(AdNativeBean adNativeBean) {
        this.adNativeBean = adNativeBean;
    }

    /**
     * Returns the same stored list as getAdNativeList.
     */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeList;
    }

    public List<AdNativeBean> getAdNativeList() {
        return adNativeList;
    }

    public boolean isManualClose() {
        return manualClose;
    }

    public void setManualClose(boolean manualClose) {
        this.manualClose = manualClose;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }
}
