/*
 * Binds one app's compliance facts to a download confirmation dialog and routes its four taps to
 * the subclass. prepare reads each view from the dialog and fills it if it is present, so a layout
 * without some views still works. The subclass loads the icon and handles each click.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

/** Fills the download confirmation dialog with the app's facts and wires its buttons. */
public abstract class BaseDownloadComplianceDialogRenderer {
    private final IDownloadComplianceDialogView.AppComplianceInfo mInfo;

    /**
     * The info may be null; in that case prepare leaves the dialog untouched.
     */
    public BaseDownloadComplianceDialogRenderer(IDownloadComplianceDialogView.AppComplianceInfo info) {
        mInfo = info;
    }

    protected abstract void onActionClicked(View view);

    protected abstract void onCloseClicked(View view);

    protected abstract void onPrivacyClicked(String url);

    protected abstract void onPermissionsClicked(String url);

    protected abstract void setImageByUrl(ImageView imageView, String imageUrl, int resId);

    /**
     * Returns without touching the dialog when either the dialog or the info is missing. No view
     * is filled and no listener is set in that case.
     */
    public void prepare(IDownloadComplianceDialogView dialog) {
        if (dialog == null || mInfo == null) {
            return;
        }
        // The system default app icon is passed as the resource for the subclass to use with the
        // icon URL.
        setImageByUrl(dialog.getIconView(), mInfo.icon, android.R.drawable.sym_def_app_icon);
        setText(dialog.getNameView(), mInfo.name);
        setText(dialog.getDescView(), mInfo.desc);
        setText(dialog.getVersionView(), mInfo.version);
        setText(dialog.getDeveloperView(), mInfo.developer);
        if (dialog.getPrivacyView() != null) {
            // The lambda reads privacyUrl at click time, not when the listener is set.
            dialog.getPrivacyView().setOnClickListener(v -> onPrivacyClicked(mInfo.privacyUrl));
        }
        if (dialog.getPermissionsView() != null) {
            dialog.getPermissionsView().setOnClickListener(v -> onPermissionsClicked(mInfo.permissionsUrl));
        }
        if (dialog.getActionView() != null) {
            dialog.getActionView().setOnClickListener(this::onActionClicked);
        }
        if (dialog.getCloseView() != null) {
            dialog.getCloseView().setOnClickListener(this::onCloseClicked);
        }
    }

    /**
     * Skips a missing view, so a dialog layout may leave out any text field.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
