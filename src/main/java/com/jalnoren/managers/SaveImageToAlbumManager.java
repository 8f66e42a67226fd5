/*
 * Copies an image from a local file or a URL into the device's Pictures album through MediaStore.
 * Both public methods run on ThreadManager and share save, which names the entry, inserts it and
 * streams the bytes into it. Failures are only logged, so callers never learn whether the image
 * was saved.
 */
package com.jalnoren.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves images into the device's photo album (MediaStore), off the UI thread.
 */
public class SaveImageToAlbumManager {

    private static final String TAG = "SaveImageToAlbumManager";
    private static final SaveImageToAlbumManager INSTANCE = new SaveImageToAlbumManager();

    public static SaveImageToAlbumManager get() {
        return INSTANCE;
    }

    /**
     * @param platform the route that asked, for the log
     */
    public void saveImageToAlbumWithLocal(String filePath, String platform) {
        ThreadManager.run(() -> {
            // try-with-resources closes the file stream. A missing file throws
            // FileNotFoundException, which is an IOException and is logged below.
            try (InputStream in = new FileInputStream(filePath)) {
                save(in, filePath);
            } catch (IOException e) {
                LogUtil.e(TAG, platform + " save " + filePath + ": " + e);
            }
        });
    }

    public void saveImageToAlbumWithOnline(String url, String platform) {
        ThreadManager.run(() -> {
            // execute blocks, which is fine on this worker thread. try-with-resources closes the
            // response and its body.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body becomes an IOException, so it goes to the
                // same log line as network errors.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // The album name comes from the URL's last path segment. That segment is null for
                // a URL with no path, and save falls back to "image" in that case.
                save(response.body().byteStream(), Uri.parse(url).getLastPathSegment());
            } catch (Exception e) {
                LogUtil.e(TAG, platform + " save " + url + ": " + e);
            }
        });
    }

    private void save(InputStream in, String name) throws IOException {
        // Keeps only the part after the last '/'. For example, "/sdcard/a/cat.png" becomes
        // "cat.png".
        String fileName = name == null ? "image" : name.substring(name.lastIndexOf('/') + 1);
        // A name without a dot gets ".jpg", so "image" becomes "image.jpg".
        if (!fileName.contains(".")) {
            fileName += ".jpg";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // Only a name ending in ".png", in any case, is tagged image/png. Every other name is
        // tagged image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        // RELATIVE_PATH exists only from Android 10 (Q), so older versions leave it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = BBHelper.getAppContext().getContentResolver();
        // insert returns null when the provider refuses the entry. That is turned into an
        // IOException so it is logged like other failures.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("album refused " + fileName);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("album refused " + fileName);
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        LogUtil.d(TAG, "saved " + uri);
    }
}
