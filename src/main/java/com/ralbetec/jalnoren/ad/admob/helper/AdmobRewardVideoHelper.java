/*
 * Loads one AdMob rewarded ad, holds it until it is shown, and forwards load, show, click, close
 * and reward events through the BaseRewardVideoHelper callbacks. load clears the previous ad and
 * requests a new one. On success it stores the ad and attaches the full-screen callback and a
 * paid-event listener. show returns false when the show limit blocks it or no ad is held;
 * otherwise it displays the ad and clears isLoaded. The ad reference itself is dropped only when
 * the ad is dismissed.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Business：Admob 激励视频广告实现
 * Description：
 */
public class AdmobRewardVideoHelper extends BaseRewardVideoHelper {

    private RewardedAd rewardedAd;
    /**
     * Tracked apart from rewardedAd: after show this is false while rewardedAd stays set until the
     * ad is dismissed.
     */
    private boolean isLoaded;

    public AdmobRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * Clears both fields, so isLoaded() returns false and show finds no ad.
     */
    @Override
    protected void destroyAd() {
        isLoaded = false;
        rewardedAd = null;
    }

    /**
     * True only between a successful load and the next load, show, destroy or failed load.
     */
    @Override
    public boolean isLoaded() {
        return isLoaded && rewardedAd != null;
    }

    @Override
    public void load(Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        final String adId = param.getAdUnitId();
        // An empty ad unit id fails with code 50001 before the fields are reset or callbackRequest
        // runs.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The previous ad is dropped before requesting, so show cannot display a stale ad while
        // the new request is pending.
        isLoaded = false;
        rewardedAd = null;
        callbackRequest(param, listener);
        // 全屏内容回调，在广告加载成功后设置
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                rewardedAd = null;
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                if (adError == null) {
                    callbackRenderFail(param, listener, 50010);//激励视频渲染错误
                } else {
                    callbackRenderFail(param, listener, adError.getCode(), AdmobUtil.handleErrorMessage(adError.getCode(),adError.getMessage()));
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                callbackRewardVideoShow(mParam, mListener);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Results arrive asynchronously. A failure clears both fields and reports code 50005 when
        // no error object is given, or otherwise the SDK code with the message from AdmobUtil.
        RewardedAd.load(context, adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                isLoaded = false;
                rewardedAd = null;
                if (loadAdError == null) {
                    callbackRequestFail(param, listener, 50005);//广告加载失败
                } else {
                    callbackRequestFail(param, listener, loadAdError.getCode(), AdmobUtil.handleErrorMessage(loadAdError.getCode(),loadAdError.getMessage()));
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The ad is stored and its full-screen callback attached before the load event
                // fires, so a show triggered from that event finds it ready.
                isLoaded = true;
                rewardedAd = ad;
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                }
                callbackRewardVideoLoad(param, listener);

                //收益回调
                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue value) {
                        if (value == null) return;
                        //预估价值，单位微美元
                        long revenueMicros = value.getValueMicros();
                        //单次展示收益（美元）
                        if (getAdUnit() != null) {
                            // Micros are divided by 1,000,000, so 1500000 micros records 1.5
                            // dollars for this impression.
                            getAdUnit().setShowRevenue(revenueMicros / 1000000F);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // 检查展示限制
        if (checkShowLimit(activity, mParam, mListener, null)) {
            // A true result from checkShowLimit means showing is blocked here, and the caller gets
            // false.
            return false;
        }
        if (rewardedAd == null) {
            return false;
        }
        // Each earned reward reports verification first and completion second, from the same
        // callback.
        OnUserEarnedRewardListener userEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                LogUtil.i(() -> "onUserEarnedReward, getAmount: " + rewardItem.getAmount() + " getType: " + rewardItem.getType());
                callbackRewardVideoVerify(mParam, mListener);
                // This sample always assumes the reward verification succeeded.
                // AdMob 没有独立的奖励发放逻辑，验证奖励发放奖赏完成二合一
                callbackRewardVideoComplete(mParam, mListener);//视频完成回调
            }
        };
        rewardedAd.show(activity, userEarnedRewardListener);
        // Cleared as soon as show is called, so isLoaded() is false while the ad is on screen and
        // a new load is needed before the next show.
        isLoaded = false;
        return true;
    }
}
