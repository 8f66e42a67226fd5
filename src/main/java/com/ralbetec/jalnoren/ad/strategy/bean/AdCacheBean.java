package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.List;

/** A loaded ad waiting to be shown: its unit's param and helper, and until when it may be used. */
public class AdCacheBean {
    private AdParam.Base param;
    private BaseHelper baseHelper;
    private List<AdNativeBean> adObjectList;
    private long updateTime;
    private long cacheTime;
    private float secondPrice;

    public AdParam.Base getParam() {
        return param;
    }

    public void setParam(AdParam.Base param) {
        this.param = param;
    }

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    /**
     * Usable while its cache time (from its load) has not run out and its helper still holds the
     * ad; a C2S price quote (no ads yet) counts until it expires.
     */
    public boolean isLoaded(String placementId) {
        if (baseHelper == null) {
            return false;
        }
        if (cacheTime > 0 && System.currentTimeMillis() - updateTime > cacheTime) {
            return false;
        }
        if (adObjectList == null && baseHelper.getAdUnit() != null && baseHelper.getAdUnit().isC2sBidingType()) {
            return true;
        }
        return baseHelper.isLoaded();
    }

    @Override
    public String toString() {
        return "AdCacheBean{unit=" + (baseHelper != null ? baseHelper.getAdUnit() : null) + ", ads=" + (adObjectList != null ? adObjectList.size() : 0) + "}";
    }
}
