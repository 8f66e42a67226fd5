package com.ralbetec.jalnoren.ad.own.internal.bean;

/** One material of an own ad (an image, video or audio) and what it overrides of the ad. */
public class AdOwnMaterialConfig {
    public String materialUrl;
    public String invokeTypeCode;
    public String adConfig;
    public String btnPic;
    public String audioLink;
    public String name;
    public String coverPic;
    public String backgroundPic;
    public int materialID;
    public int interval;
    public int width;
    public int height;
    /** The order in a carousel. */
    public int materialValue;
    /** Seconds. */
    public float materialDuration;
}
