/*
 * Declares the contract for a download-confirmation dialog. showing takes the host activity, the
 * app's facts in an AppComplianceInfo, and a listener for the outcome. isShowing and closing query
 * and end the dialog, and the getters expose the views that a renderer fills with those facts.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's confirmation dialog before an app download, showing the app's facts (name, version,
 * developer, privacy and permission pages).
 */
public interface IDownloadComplianceDialogView {
    boolean isShowing();

    void closing();

    /**
     * Takes the activity that hosts the dialog and the facts to display; the outcome comes back
     * through the listener's onReady or onFail rather than through a return value.
     */
    void showing(Activity activity, AppComplianceInfo info, OnReadyListener listener);

    /** The dialog's views the renderer fills; any may be null. */
    ImageView getIconView();

    TextView getNameView();

    TextView getDescView();

    TextView getVersionView();

    TextView getDeveloperView();

    View getPrivacyView();

    View getPermissionsView();

    View getActionView();

    View getCloseView();

    /**
     * Callback for the result of showing: onReady on success, onFail otherwise.
     */
    interface OnReadyListener {
        void onReady();

        void onFail();
    }

    /**
     * Holder for the facts passed to showing; every field is a string set once in the constructor,
     * and none is checked for null here.
     */
    class AppComplianceInfo {
        public final String icon;
        public final String name;
        public final String desc;
        public final String version;
        public final String developer;
        public final String privacyUrl;
        public final String permissionsUrl;

        public AppComplianceInfo(String icon, String name, String desc, String version, String developer,
                                 String privacyUrl, String permissionsUrl) {
            this.icon = icon;
            this.name = name;
            this.desc = desc;
            this.version = version;
            this.developer = developer;
            this.privacyUrl = privacyUrl;
            this.permissionsUrl = permissionsUrl;
        }
    }
}
