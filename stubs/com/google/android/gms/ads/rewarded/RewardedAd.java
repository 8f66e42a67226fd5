// Stand-in for Google Mobile Ads' RewardedAd: a full-screen ad, shown as a dialog with the word "AdMob"; closing it
// after it was shown earns the reward (1 "coin").
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * The reward is always 1 "coin" and is paid only once the ad is closed; the real SDK pays the
 * amount and type set for the ad unit, as soon as the user earns it.
 */
public class RewardedAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.answer(adUnitId, () -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.showFullScreen(activity, "AdMob", () -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        }, () -> {
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "coin";
                }
            });
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        MobileAds.paid(paidListener);
    }
}
