package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;

/** What every facade listener hears: a failure of load or show. */
public interface BBaseListener {
    void onFail(AdError adError);
}
