package com.ralbetec.jalnoren.bbmarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

/** The app store on this device: an app is offered through it rather than downloaded. */
public class BBMarketSDKManager {
    /** The tag of the Google Play store (its package). */
    public static final String TAG_GOOGLE_PLAY = "com.android.vending";
    private static final BBMarketSDKManager INSTANCE = new BBMarketSDKManager();

    public static BBMarketSDKManager get() {
        return INSTANCE;
    }

    /** The store the device has, else the given default. */
    public String getMarketTag(String defaultTag) {
        Context context = JalnoRenAdHelper.getContext();
        return context != null && ApkUtil.isInstalled(context, TAG_GOOGLE_PLAY) ? TAG_GOOGLE_PLAY : defaultTag;
    }

    /** Opens the app's page in the store. */
    public void jumpMarket(JumpMarketData data) {
        Context context = JalnoRenAdHelper.getContext();
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.packageName));
        intent.setPackage(data.marketTag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
