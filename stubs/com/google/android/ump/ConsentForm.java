// Stand-in for the Google User Messaging Platform SDK: the consent form's listener.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** The form was closed; error is null when it was answered. */
        void onConsentFormDismissed(FormError error);
    }
}
