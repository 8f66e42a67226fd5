package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdParam;

/** What one load was asked with: the placement's param and whether it is a preload. */
public class LoadParams {
    private final boolean preload;
    private final AdParam.Base param;

    public LoadParams(boolean preload, AdParam.Base param) {
        this.preload = preload;
        this.param = param;
    }

    public boolean isPreload() {
        return preload;
    }

    public AdParam.Base getParam() {
        return param;
    }
}
