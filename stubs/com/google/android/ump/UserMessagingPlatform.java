// Stand-in for the Google User Messaging Platform SDK: the consent form is a plain dialog with
// "Consent" and "Do not consent"; the answer is kept as the IAB TCF purpose consents that ad
// SDKs read from the default preferences.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        showForm(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
            listener.onConsentFormDismissed(new FormError("Privacy options form is not available"));
            return;
        }
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError("No activity to show the form"));
            return;
        }
        // A plain two-button dialog stands in for the consent form that the real SDK loads from
        // the app's remote message settings.
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This app and its partners use data to show ads. Do you consent?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(activity, true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(activity, false, listener))
                .show();
    }

    private static void answer(Activity activity, boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        // Only IABTCF_PurposeConsents is written, with one fixed value for each answer; the real
        // SDK stores the full TCF data, such as the TC string.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", consent ? "1111111111" : "0000000000").apply();
        getConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.onConsentFormDismissed(null);
    }
}
