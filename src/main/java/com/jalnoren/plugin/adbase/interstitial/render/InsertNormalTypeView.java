/*
 * Normal-style interstitial view that reports the shared interstitial tag and placement id 21.
 * onClick marks the ad as clicked, and the next onResume consumes that mark and finishes the
 * activity; onPause is empty.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;

import com.jalnoren.plugin.adbase.base.BaseInsertNormalTypeView;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

public final class InsertNormalTypeView extends BaseInsertNormalTypeView {

    private IBaseAd bBaseAd;

    public InsertNormalTypeView(IBaseAd bBaseAd) {
        super(bBaseAd);
        this.bBaseAd = bBaseAd;
    }

    @Override
    public String getTag() {
        return InterstitialHelper.INSTANCE.getTag();
    }

    @Override
    public int getPlacementId() {
        return 21;
    }

    @Override
    public void onClick() {
        setMHasClickAd(true);
    }

    @Override
    public void onResume(Activity activity) {
        if (getMHasClickAd()) {
            // The flag is reset first, so one click finishes at most one resume; a null activity
            // still consumes the flag.
            setMHasClickAd(false);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
    }
}
