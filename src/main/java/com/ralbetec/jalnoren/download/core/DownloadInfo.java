/*
 * An immutable pair of a download's source URL and its target file path; the manager keys running
 * downloads on the URL.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * One download: where from and where to.
 */
public class DownloadInfo {
    private final String url;
    private final String savePath;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }
}
