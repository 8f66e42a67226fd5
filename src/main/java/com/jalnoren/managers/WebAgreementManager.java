/*
 * Each of the four public methods passes a settings key, a title string and an orientation to
 * open. open reads the page address from the app meta-data, builds an AgreementManager.Builder and
 * hands it to the AgreementHelper singleton.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean;
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * Opens the privacy and user agreement pages in the app's agreement screen; their addresses are
 * the settings PRIVACY_AGREEMENT_URL and USER_AGREEMENT_URL. V and H name the portrait and
 * landscape pages.
 */
public class WebAgreementManager {

    private static void open(Activity activity, String urlKey, int title, boolean vertical) {
        String url = App.getMetaData().getString(urlKey);
        // A null activity, or an address that is absent or empty, makes the call do nothing and
        // show nothing.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // vertical true gives layout type 1 and false gives 0. This is the only setting that
        // differs between the V and H methods of one agreement.
        AgreementManager.Builder builder = new AgreementManager.Builder(0)
                .asTitleView(title, 0, 0)
                .setLayoutType(vertical ? 1 : 0)
                .setUrl(url);
        AgreementHelper helper = AgreementHelper.Companion.getInstance();
        // prepareBuilder runs before the bean is made, so AgreementInfoBean is built from the
        // builder after the helper has prepared it.
        helper.prepareBuilder(activity, builder);
        helper.openBean(activity, new AgreementInfoBean(builder));
    }

    public static void toPrivacyAgreementV(Activity activity) {
        open(activity, "PRIVACY_AGREEMENT_URL", R.string.agreement_privacy_title, true);
    }

    public static void toPrivacyAgreementH(Activity activity) {
        open(activity, "PRIVACY_AGREEMENT_URL", R.string.agreement_privacy_title, false);
    }

    public static void toUserAgreementV(Activity activity) {
        open(activity, "USER_AGREEMENT_URL", R.string.agreement_user_title, true);
    }

    public static void toUserAgreementH(Activity activity) {
        open(activity, "USER_AGREEMENT_URL", R.string.agreement_user_title, false);
    }
}
