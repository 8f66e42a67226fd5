package com.ralbetec.jalnoren.ad.core.bean;

/** A limit event of the stats: the reason a unit or placement was held back. */
public class AdEventBean {
    public int reason;

    public AdEventBean(int reason) {
        this.reason = reason;
    }
}
