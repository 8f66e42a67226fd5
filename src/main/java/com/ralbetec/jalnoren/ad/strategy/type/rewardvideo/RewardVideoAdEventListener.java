/*
 * Callbacks a reward video sends while it is shown, each carrying the ad's BAdInfo. Besides
 * display and click events it reports skip, reward, video completion and caching, and a render
 * failure also carries an AdError.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** What a facade hears while its RewardVideo ad is on screen. */
public interface RewardVideoAdEventListener extends BaseAdEventListener {
    void onShow(BAdInfo adInfo);

    void onRenderFail(BAdInfo adInfo, AdError adError);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);

    void onReward(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);
}
