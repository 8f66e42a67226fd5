/*
 * Runs one download as a Runnable. It streams the reply into a .tmp file beside the target and
 * renames that file onto the target. It then frees the URL through onEnd and only after that tells
 * the listener. Every task shares the one OkHttp client.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one file into a temporary file beside its target, and moves it there when complete, so
 * the target exists only as a whole file.
 */
public class BaseDownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final DownloadInfo info;
    private final DownloadListener listener;
    private final Runnable onEnd;

    public BaseDownloadTask(DownloadInfo info, DownloadListener listener, Runnable onEnd) {
        this.info = info;
        this.listener = listener;
        this.onEnd = onEnd;
    }

    @Override
    public void run() {
        File target = new File(info.getSavePath());
        // For example, a save path of /data/a.zip is first written as /data/a.zip.tmp.
        File temp = new File(target.getPath() + ".tmp");
        boolean done = false;
        try (Response response = CLIENT.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            // A non-2xx status writes nothing and leaves done false.
            if (response.isSuccessful() && response.body() != null) {
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // done turns true only if the rename succeeds; a failed rename counts as a failed
                // download.
                done = temp.renameTo(target);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            // On every failure path, including an exception partway through the copy, the partial
            // temp file is removed.
            if (!done) {
                temp.delete();
            }
            // Placed in finally so the URL is released even when the download throws.
            onEnd.run();
        }
        // The listener hears only of success, and by then the URL is already free; failures are
        // only logged.
        if (done && listener != null) {
            listener.onCompleted(this, info);
        }
    }
}
