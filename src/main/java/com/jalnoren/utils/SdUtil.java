package com.jalnoren.utils;

import android.os.StatFs;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * Free storage for the game's files.
 */
public class SdUtil {

    /**
     * The free bytes of the storage the game keeps its files on: the external one when it has at
     * least threshold bytes free, else the internal one.
     */
    public static long getGameSDAvailableSizeByte(long threshold) {
        File external = BBHelper.getAppContext().getExternalFilesDir(null);
        long externalFree = external == null ? 0 : available(external);
        return externalFree >= threshold ? externalFree : available(BBHelper.getAppContext().getFilesDir());
    }

    private static long available(File dir) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
