// The InMobi stand-in's own workings, shared by its ad classes (no class of the SDK): once the SDK is started, a
// placement id above 0 fills at a bid of 1.0 USD eCPM, any other gets no fill; answers come later on the main
// thread; a shown full-screen ad is a dialog with the word "InMobi".
package com.inmobi.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

import java.util.function.BiConsumer;

final class InMobiAds {
    private InMobiAds() {
    }

    static void answer(long placementId, BiConsumer<AdMetaInfo, InMobiAdRequestStatus> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                result.accept(null, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "SDK not initialized"));
            } else if (placementId > 0) {
                result.accept(new AdMetaInfo(1.0, "creative-" + placementId), null);
            } else {
                result.accept(null, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
            }
        });
    }

    static void showFullScreen(Activity activity, Runnable click, Runnable close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("InMobi");
        text.setTextSize(32);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> click.run());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> close.run());
        dialog.show();
    }
}
