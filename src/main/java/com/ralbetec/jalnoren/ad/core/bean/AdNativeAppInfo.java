package com.ralbetec.jalnoren.ad.core.bean;

/** The app a download ad offers. */
public class AdNativeAppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public String developer;
}
