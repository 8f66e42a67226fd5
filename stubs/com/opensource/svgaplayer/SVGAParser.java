// Stand-in for SVGAPlayer-Android's parser, which no registry here serves: it reads the asset and
// hands back an entity that keeps the bytes (no frames are decoded), or reports an error when the
// asset can't be read. Results arrive on the main thread, as with the library.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> files);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity = null;
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            entity = new SVGAVideoEntity(out.toByteArray());
        } catch (IOException e) {
            // missing asset: reported through onError
        }
        final SVGAVideoEntity result = entity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.onError();
            } else {
                callback.onComplete(result);
            }
        });
    }
}
