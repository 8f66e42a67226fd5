/*
 * Sends an event with string parameters to Firebase Analytics through one shared instance, with
 * each parameter put into the event's Bundle as a string entry.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Map;

/**
 * Sends the app's events to Firebase Analytics.
 */
public class FirebaseAnalysisManager {

    private static final FirebaseAnalysisManager INSTANCE = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // A null map sends the event with an empty Bundle.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        // The analytics instance is looked up on each call, with the app context.
        FirebaseAnalytics.getInstance(BBHelper.getAppContext()).logEvent(event, bundle);
    }
}
