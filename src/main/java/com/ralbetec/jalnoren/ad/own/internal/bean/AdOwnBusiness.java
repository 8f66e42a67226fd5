package com.ralbetec.jalnoren.ad.own.internal.bean;

/** A "Business" action: a deep link into this app. */
public class AdOwnBusiness {
    public String deeplink;
}
