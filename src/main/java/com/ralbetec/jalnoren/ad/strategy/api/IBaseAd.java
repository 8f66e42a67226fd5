package com.ralbetec.jalnoren.ad.strategy.api;

/** An app-facing ad object (BBanner, BInterstitial ...). */
public interface IBaseAd {
}
