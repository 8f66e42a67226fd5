package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** The result of one load of a placement, as the mediation tells the facade. */
public interface LoadListener {
    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList);

    void onFail(AdError adError);

    /** A unit that already returned loaded again (a refreshing banner). */
    void onAutoRefreshLoad();
}
