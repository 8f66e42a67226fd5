package com.ralbetec.jalnoren.ad.core.bean;

/** What the app shows beside an ad (an album or a single video), recorded with a click. */
public class AdMediaBean {
    private String typeString;
    private String albumId;
    private String singleId;

    public AdMediaBean(String typeString, String albumId, String singleId) {
        this.typeString = typeString;
        this.albumId = albumId;
        this.singleId = singleId;
    }

    public String getTypeString() {
        return typeString;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getSingleId() {
        return singleId;
    }

    @Override
    public String toString() {
        return "AdMediaBean{" + typeString + "," + albumId + "," + singleId + "}";
    }
}
