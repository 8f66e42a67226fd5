/*
 * Fetches an ad's video or audio over HTTP into the app cache and reports where a finished copy
 * lives. getFile maps each URL to a fixed path: cacheDir/jalnoren_ad/video or audio, plus the MD5
 * of the URL. Because of this, getDownloadedPath and startDownload agree on the location without
 * sharing any state. startDownload streams the body to a .tmp file on a worker thread and renames
 * it into place only after the whole body is written. RUNNING allows one fetch per URL at a time.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches an ad's video or audio into the app's cache, where the players find it. */
public class OkDownloadUtil {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Holds the URLs being fetched now; add returns false for a URL already present, which is how
     * startDownload drops a repeat call.
     */
    private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();

    static File getFile(Context context, String url, int type) {
        // Any type other than TYPE_VIDEO is filed under audio.
        File dir = new File(context.getCacheDir(), "jalnoren_ad/" + (type == TYPE_VIDEO ? "video" : "audio"));
        return new File(dir, EncryptUtils.encryptMD5ToString(url));
    }

    /** The cached file of the URL, or "" when it is not fetched yet. */
    public static String getDownloadedPath(Context context, String url, int type) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        File file = getFile(context, url, type);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    public static void startDownload(Context context, String url, int type) {
        if (context == null || TextUtils.isEmpty(url) || !RUNNING.add(url)) {
            return;
        }
        // The path is resolved before posting, using the application context, so the worker only
        // carries the File and the URL.
        File target = getFile(context.getApplicationContext(), url, type);
        ThreadHelper.postWorkThread(() -> {
            File temp = new File(target.getPath() + ".tmp");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success reply or empty body writes nothing, and the finally block still
                // frees the URL for a later attempt.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // If the rename fails, the temp copy is deleted, so the URL stays uncached and a
                // later call fetches it again.
                if (!temp.renameTo(target)) {
                    temp.delete();
                }
            } catch (Exception e) {
                // Any network or write error also removes the partial temp file, so the next
                // attempt starts from zero.
                temp.delete();
                LogUtil.e(() -> "download failed: " + url, e);
            } finally {
                RUNNING.remove(url);
            }
        }, 0);
    }
}
