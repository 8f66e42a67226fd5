package com.ralbetec.jalnoren.ad.own.internal.bean;

/** A "DownLoadApp" action: the app, where it is fetched (phone or pad), and its facts. */
public class AdOwnDownloadApp {
    public int isDirectDownload;
    public int isSelfProduct;
    public String appKey;
    public String link;
    public String padAppKey;
    public String padLink;
    public String title;
    public String appIcon;
    public String appName;
    public String appFunctionDesc;
    public String appVersion;
    public String appDeveloperName;
    public String appPrivacyUrl;
    public String appPermissionsUrl;
}
