/*
 * Hands out decoded SVGA animations by asset path through one shared instance. An animation loaded
 * with keep set stays in a map guarded by its own lock, so a later load of the same path skips
 * decoding; one loaded without keep is decoded again each time.
 */
package com.jalnoren.bbsvga;

import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the app's SVGA animations (asset paths) and keeps the ones asked to be kept.
 */
public class SvgaLoader {

    private static final SvgaLoader INSTANCE = new SvgaLoader();

    private final Map<String, SVGAVideoEntity> cache = new HashMap<>();

    public static SvgaLoader getInstance() {
        return INSTANCE;
    }

    /** The result arrives on the main thread. */
    public void load(final String path, final SVGAParser.ParseCompletion completion, final boolean keep) {
        final SVGAVideoEntity cached;
        // The lock is held only for the lookup, not across the decode.
        synchronized (cache) {
            cached = cache.get(path);
        }
        if (cached != null) {
            // Posting keeps a cached answer asynchronous like a decoded one, arriving on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> completion.onComplete(cached));
            return;
        }
        new SVGAParser(BBHelper.getAppContext()).decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (keep) {
                    synchronized (cache) {
                        cache.put(path, videoItem);
                    }
                }
                completion.onComplete(videoItem);
            }

            @Override
            public void onError() {
                completion.onError();
            }
        });
    }
}
