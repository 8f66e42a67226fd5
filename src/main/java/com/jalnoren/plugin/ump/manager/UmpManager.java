package com.jalnoren.plugin.ump.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.jalnoren.helper.LocaleHelper;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * Google UMP consent. The consent form is shown in the start flow ("UmpManager" step), which waits
 * until the form closes; once ads may be requested the ad SDK is started, once per process.
 */
public class UmpManager {

    private static final String TAG = "UmpManager";
    private static final UmpManager INSTANCE = new UmpManager();

    private boolean formShowing;
    private boolean adsStarted;

    public static UmpManager getInstance() {
        return INSTANCE;
    }

    private ConsentInformation info() {
        return UserMessagingPlatform.getConsentInformation(BBHelper.getAppContext());
    }

    /** Outside the consent countries ads need no consent. */
    public boolean canRequest() {
        return !LocaleHelper.checkCountry() || info().canRequestAds();
    }

    /** With consent from an earlier start, the ad SDK starts once the modules have started. */
    public void initConsent() {
        adsStarted = false;
        new Handler(Looper.getMainLooper()).post(this::startAdsIfAllowed);
    }

    /** True while consent has not been answered. */
    public boolean shouldShowUmp() {
        int status = info().getConsentStatus();
        return !formShowing && status != ConsentInformation.ConsentStatus.OBTAINED
                && status != ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    /** Updates the consent state and shows the form if it is needed; the start flow then goes on. */
    public void showUmp() {
        Activity activity = BBHelper.getCurActivity();
        formShowing = true;
        info().requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> onFormClosed(activity, error == null ? null : error.getMessage())),
                error -> onFormClosed(activity, error.getMessage()));
    }

    private void onFormClosed(Activity activity, String error) {
        formShowing = false;
        if (error != null) {
            LogUtil.e(TAG, "consent form: " + error);
        }
        startAdsIfAllowed();
        StartProcessManager.getInstance().markDone(TAG, activity, null);
    }

    private void startAdsIfAllowed() {
        if (!adsStarted && info().canRequestAds()) {
            adsStarted = true;
            LogUtil.d(TAG, "consent given, starting the ad SDK");
            AdBasePao.Companion.initAdSDK();
        }
    }

    public void requestConsentUpdate() {
        info().requestConsentInfoUpdate(BBHelper.getCurActivity(), new ConsentRequestParameters.Builder().build(),
                () -> LogUtil.d(TAG, "consent status " + info().getConsentStatus()),
                error -> LogUtil.e(TAG, "consent update: " + error.getMessage()));
    }

    public boolean isPrivacyButtonEnabled() {
        return info().getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** The user changes the answer; ads start if they now may. */
    public void showPrivacyForm() {
        formShowing = true;
        UserMessagingPlatform.showPrivacyOptionsForm(BBHelper.getCurActivity(), error -> {
            formShowing = false;
            startAdsIfAllowed();
        });
    }

    /** The app's sound is held while the form is up. */
    public boolean shouldManageSound() {
        return formShowing;
    }
}
