package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** A stored app download: which file of which app, under which system download id. */
public class AdDownloadBean {
    public long id;
    public int tableType;
    public String apkName;
    public long downloadId;
    public String url;
    public String packageName;
    public String path;
}
