package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

/** A show step run on the main thread; its result is whether the ad was shown. */
public interface IOptListener extends BBaseAd.RunnableForBoolean {
    boolean optObject();

    @Override
    default boolean run() {
        return optObject();
    }
}
