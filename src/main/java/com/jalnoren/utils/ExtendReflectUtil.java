package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Opens the app's own protocol links (deep links into the app's pages).
 */
public class ExtendReflectUtil {

    /** @param source where the link came from ("4": an ad) */
    public static void openProtocol(String url, String source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(BBHelper.getAppContext().getPackageName())
                .putExtra("source", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BBHelper.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BBLogUtil.e("openProtocol: no page for " + url);
        }
    }
}
