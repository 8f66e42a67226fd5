package com.ralbetec.jalnoren.ad.own.internal.bean;

/** An "OpenWeb" action: the page and how it is shown. */
public class AdOwnOpenWeb {
    public String link;
    public String title;
    public int isSystemBrowser;
    public int isLandscape;
    public int isShowTitle;
}
