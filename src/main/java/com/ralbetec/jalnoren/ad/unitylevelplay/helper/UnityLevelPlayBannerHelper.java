/*
 * Loads and shows one LevelPlay banner view per helper. load requires an Activity, picks a size,
 * creates the banner with a listener and requests it; show attaches the loaded view to the
 * caller's container. The listener updates isLoaded and the current instance id, and it
 * re-registers this helper's revenue callback with the provider under that id so impression
 * revenue lands on the ad unit. destroyAdBeforeLoad runs the same teardown as destroyAd, which
 * releases the SDK banner.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

public class UnityLevelPlayBannerHelper extends BaseBannerHelper {

    /**
     * SDK banner view created by each load; null after destroyAd.
     */
    private IronSourceBannerLayout mBanner;
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;
    /**
     * Instance id under which mShowRevenue is currently registered in the provider map; null until
     * the first banner loads.
     */
    private String adId;

    public UnityLevelPlayBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context activity, AdParam.Banner adParam, IAdListener.BannerListener bannerListener) {
        super.load(activity, adParam, bannerListener);
        // Banner creation needs an Activity, so a plain Context fails the request before any SDK
        // call.
        if (!(activity instanceof Activity)) {
            callbackRequestFail(adParam, bannerListener, 50007);
            return;
        }
        // Reset so that a reload reports not loaded until the new banner arrives.
        isLoaded = false;
        callbackRequest(adParam, bannerListener);
        ISBannerSize size = ISBannerSize.BANNER;
        // A width of 320 uses the standard banner size. Any other width gets a custom adaptive
        // size of that width and height 50; for example, 360 gives ISBannerSize(360, 50) with
        // adaptive on.
        if (adParam.getSpecialWidth() != 320) {
            size = new ISBannerSize(adParam.getSpecialWidth(), 50);
            size.setAdaptive(true);
        }
        // Writes impression revenue onto the current ad unit. It is rebuilt on every load and
        // registered once the banner loads.
        mShowRevenue = showRevenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };

        mBanner = IronSource.createBanner((Activity) activity, size);
        mBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                isLoaded = true;
                // The old id's entry is removed before adId is replaced, so a reload that yields a
                // different instance no longer routes the previous id to this helper.
                UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
                adId = adInfo.getInstanceId();
                IronSourceUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                callbackBannerLoad(adParam, bannerListener);
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // A null error is reported with Integer.MIN_VALUE and an empty message.
                callbackRequestFail(mParam, mListener,
                        ironSourceError != null ? ironSourceError.getErrorCode()
                                : Integer.MIN_VALUE,
                        ironSourceError != null ? IronSourceUtil.handleErrorMessage(
                                ironSourceError.getErrorCode(),
                                ironSourceError.getErrorMessage()) : "");
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                callbackBannerClick(adParam, bannerListener);
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(),
                        () -> "UnityLevelPlayBanner: onAdScreenPresented with "
                                + adInfo.getInstanceId());
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(),
                        () -> "UnityLevelPlayBanner: onAdScreenDismissed with "
                                + adInfo.getInstanceId());
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(),
                        () -> "UnityLevelPlayBanner: onAdLeftApplication with "
                                + adInfo.getInstanceId());
            }
        });
        IronSource.loadBanner(mBanner);
    }

    @Override
    public boolean show(Activity activity, ViewGroup bannerAdContainerView, AdNativeBean adNativeBean) {
        if (checkShowLimitWithContainer(activity, mParam, mListener, bannerAdContainerView, adNativeBean)) {
            //不符合条件不显示 返回事件
            return false;
        }
        // addBannerView replaces the container's children with the banner. If the banner does not
        // end up parented to this container, for example because addView threw, show reports
        // false.
        addBannerView(mBanner, bannerAdContainerView);
        if (mBanner != null && mBanner.getParent() != bannerAdContainerView) {
            return false;
        }
        // The show callback is posted to the UI thread with a delay of 200 rather than fired at
        // once.
        ThreadHelper.postUiThread(() -> callbackBannerShow(mParam, mListener), 200);
        return true;
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public void destroyAd() {
        isLoaded = false;
        // Releases the SDK banner and drops the reference, so the next load creates a fresh
        // banner.
        IronSource.destroyBanner(mBanner);
        mBanner = null;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    private void addBannerView(View bannerView, ViewGroup bannerAdContainerView) {
        // A missing view or container is a silent no-op.
        if (bannerView == null || bannerAdContainerView == null) {
            return;
        }
        try {
            // Clearing the container first leaves the banner as its only child. An exception from
            // addView is printed and swallowed, and show then detects the failure by checking the
            // banner's parent.
            bannerAdContainerView.removeAllViews();
            bannerAdContainerView.addView(bannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
