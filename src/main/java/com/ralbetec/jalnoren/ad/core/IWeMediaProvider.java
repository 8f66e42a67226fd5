package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/** Extra calls of a we-media provider (a BaseAdProvider that also implements this). */
public interface IWeMediaProvider {
    boolean isHasRequest();

    void intoBackground();

    void exit(Runnable done);

    void exposureApp(String appId);

    void clickApp(String appId, AdNativeContentBean.IWeMediaClickCallback callback);

    void setRequestList(List<Integer> placementIds);
}
