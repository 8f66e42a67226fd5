package com.ralbetec.jalnoren.ad.apibase.interfaces;

/** The download confirmation: shown, refused, accepted. */
public interface DownloadDialogInterface {
    void onShow();

    void onCancel();

    void onConfirm();
}
