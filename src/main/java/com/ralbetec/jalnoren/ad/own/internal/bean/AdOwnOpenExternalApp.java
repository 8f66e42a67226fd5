package com.ralbetec.jalnoren.ad.own.internal.bean;

/** An "OpenExternalApp" action: the app's deep links, and the page when it is not installed. */
public class AdOwnOpenExternalApp {
    public String h5LinkTitle;
    public String h5Link;
    public String deeplink;
    public String appKey;
    public String padAppKey;
    public String padDeeplink;
    public String openAppKey;
    public String openSecretKey;
    public String openApp;
    /** 0: through the partner's own SDK. */
    public int openType;
}
