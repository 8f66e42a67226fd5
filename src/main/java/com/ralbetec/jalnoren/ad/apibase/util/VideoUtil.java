package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** Cached ad videos. */
public class VideoUtil {
    /** The cached video of the URL, or "" when it is not fetched yet. */
    public static String getVideoDownloadPathOkHttp(Context context, String url) {
        return OkDownloadUtil.getDownloadedPath(context, url, OkDownloadUtil.TYPE_VIDEO);
    }

    public static Bitmap getFrameAtFirstTime(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } finally {
            retriever.release();
        }
    }
}
