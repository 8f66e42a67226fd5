package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** The app's listener of a BNative. */
public interface BNativeListener extends BBaseListener {
    void onLoad(BAdInfo adInfo);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);
}
