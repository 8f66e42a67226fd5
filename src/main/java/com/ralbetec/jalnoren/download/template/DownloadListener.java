package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * Told when a download has finished; called on the download thread.
 */
public abstract class DownloadListener {
    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
    }
}
