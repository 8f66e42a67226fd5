package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** How often a placement was shown today and in the current hour. */
public class PlacementImpressionBean {
    public int dayShowCount;
    public int hourShowCount;
}
