package com.ralbetec.jalnoren.ad.strategy.type.banner;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** What a facade hears while its Banner ad is on screen. */
public interface BannerAdEventListener extends BaseAdEventListener {
    void onShow(BAdInfo adInfo);

    void onRenderFail(BAdInfo adInfo, AdError adError);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);
}
