package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/** One own ad with one material, as the own helper prepared it for showing. */
public class OwnBean {
    public String title;
    public String desc;
    public String icon;
    public String btnText;
    public String invokeTypeCode;
    public String btnPic;
    public String materialUrl;
    public String audioLink;
    public String adConfig;
    public List<String> imgList;
    public boolean isDownloadApp;
    /** Milliseconds. */
    public int materialDuration;
    public int interval;
    public int width;
    public int height;
    public int materialID;
    public Boolean audioLinkIndependent;
}
