package com.ralbetec.jalnoren.ad.apibase;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;

/** Starts and ends the own ads' module: finished app downloads are installed, players end. */
public class BaseConfig {

    public static void init(Context context) {
        DownloadUtil.registerCompleteReceiver(context.getApplicationContext());
    }

    public static void destroy(Context context) {
        DownloadUtil.unregisterCompleteReceiver(context.getApplicationContext());
        VideoHelper.getDefault().releaseAll();
        AudioHelper.getDefault().releaseAll();
    }
}
