// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), an ad service that is not
// rebuilt: it keeps the request configuration and reports the start-up complete. Its last three methods are the
// stand-in's own workings, shared by its ad classes: every load of a unit id fills (an empty id gets no fill),
// an impression earns 0.002 USD, and a full-screen ad is a dialog with a word on it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    private static RequestConfiguration sRequestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        sRequestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Answers a load later on the main thread. */
    public static void answer(String unitId, Runnable loaded, Consumer<LoadAdError> failed) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (unitId == null || unitId.isEmpty()) {
            handler.post(() -> failed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
        } else {
            handler.post(loaded);
        }
    }

    /** An impression: its revenue goes to the paid listener, if one is set. */
    public static void paid(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue(2000));
        }
    }

    /** Shows a full-screen ad: a tap on the word is a click, closing the dialog closes the ad. */
    public static void showFullScreen(Activity activity, String word, Runnable click, Runnable close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextSize(32);
        text.setTextColor(Color.WHITE);
        text.setGravity(android.view.Gravity.CENTER);
        text.setOnClickListener(v -> click.run());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> close.run());
        dialog.show();
    }
}
