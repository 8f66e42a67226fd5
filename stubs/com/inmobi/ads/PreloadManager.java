// Stand-in for the InMobi SDK's PreloadManager: preload() fetches an ad and tells its bid, load() then loads it.
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
