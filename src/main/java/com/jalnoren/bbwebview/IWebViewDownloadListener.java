package com.jalnoren.bbwebview;

/**
 * A download the page started.
 */
public interface IWebViewDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
