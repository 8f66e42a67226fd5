/*
 * Runs downloads one after another on a single background thread. It keeps the set of URLs that
 * are queued or running: a URL enters the set when queued and leaves it when its task ends,
 * whether the download worked or not.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理: downloads one file at a time in the background; a URL already downloading is not
 * started twice.
 */
public class DownloadManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<>());

    public static void download(final DownloadInfo info, DownloadListener listener) {
        // add returns false for a URL already in the set, so a duplicate request is dropped and
        // its listener is never called.
        if (!RUNNING.add(info.getUrl())) {
            return;
        }
        // The end callback frees the URL, after which the same URL can be downloaded again.
        EXECUTOR.execute(new BaseDownloadTask(info, listener, () -> RUNNING.remove(info.getUrl())));
    }

    public static boolean isDownloading(String url) {
        return RUNNING.contains(url);
    }
}
