package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;

/**
 * Opens the privacy and user agreement pages; their addresses are the settings
 * PRIVACY_AGREEMENT_URL and USER_AGREEMENT_URL. V and H name the portrait and landscape pages.
 */
public class WebAgreementManager {

    private static void open(Activity activity, String urlKey) {
        ApkUtil.openBrowser(App.getMetaData().getString(urlKey), 0);
    }

    public static void toPrivacyAgreementV(Activity activity) {
        open(activity, "PRIVACY_AGREEMENT_URL");
    }

    public static void toPrivacyAgreementH(Activity activity) {
        open(activity, "PRIVACY_AGREEMENT_URL");
    }

    public static void toUserAgreementV(Activity activity) {
        open(activity, "USER_AGREEMENT_URL");
    }

    public static void toUserAgreementH(Activity activity) {
        open(activity, "USER_AGREEMENT_URL");
    }
}
