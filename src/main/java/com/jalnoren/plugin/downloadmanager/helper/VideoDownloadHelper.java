/*
 * Static helpers that tell whether a URL is still downloading or its target file already exists,
 * and that build the download description for a URL and save path.
 */
package com.jalnoren.plugin.downloadmanager.helper;

import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.io.File;

/**
 * 视频下载辅助
 */
public class VideoDownloadHelper {

    public static boolean isDownloadOrDownloaded(String url, String savePath) {
        return DownloadManager.isDownloading(url) || new File(savePath).exists();
    }

    public static DownloadInfo createDownloadConfig(String url, String savePath) {
        return new DownloadInfo(url, savePath);
    }
}
