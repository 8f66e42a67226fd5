package com.jalnoren.plugin.videool.bean;

import java.io.Serializable;

/**
 * 视频列表项 (one episode). {@code url} is filled only by lists that carry their play addresses.
 */
public class VideoOlItemBean implements Serializable {
    public String id;
    public String name;
    public String coverUrl;
    public boolean hot;
    public boolean isNew;
    public String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isNew() {
        return isNew;
    }
}
