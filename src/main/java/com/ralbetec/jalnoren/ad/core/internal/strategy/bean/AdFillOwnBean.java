package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** An own ad's display settings (its selfConfigValue JSON). */
public class AdFillOwnBean {
    /** 2: irregular image; 4: an in-app web page. */
    public int picType;
    /** Seconds the in-app page stays before it can be closed. */
    public int inAppH5ShowTime;
    /** 1: the banner stays on the rest screen. */
    public int isShowBanner;
}
