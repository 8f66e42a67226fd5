/*
 * Carries one video's id and play address; toString prints both fields.
 */
package com.jalnoren.plugin.videool.bean;

/**
 * 视频播放信息
 */
public class VideoOlInfoBean {
    public String id;
    public String url;

    @Override
    public String toString() {
        return "VideoOlInfoBean{id=" + id + ", url=" + url + "}";
    }
}
