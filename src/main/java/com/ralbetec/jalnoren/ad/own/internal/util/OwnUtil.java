package com.ralbetec.jalnoren.ad.own.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;

import java.util.List;
import java.util.Random;

/** Helpers of the own ads. */
public class OwnUtil {
    private static final Random RANDOM = new Random();

    /** The downloaded audio of the URL, or "" when it is not downloaded yet. */
    public static String getAudioDownloadPath(Context context, String url) {
        return OkDownloadUtil.getDownloadedPath(context, url, OkDownloadUtil.TYPE_AUDIO);
    }

    /** The one material a single-material ad shows: a random one for show type 2, else the first. */
    public static AdOwnMaterialConfig getAdOwnImage(int showType, List<AdOwnMaterialConfig> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return showType == 2 ? list.get(RANDOM.nextInt(list.size())) : list.get(0);
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The tracking URL with the app and the time of the report. */
    public static String getOwnAdUrl(Context context, String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("packageName", context.getPackageName())
                .appendQueryParameter("ts", String.valueOf(System.currentTimeMillis() / 1000))
                .build().toString();
    }
}
