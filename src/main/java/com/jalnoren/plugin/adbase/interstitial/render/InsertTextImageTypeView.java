/*
 * Text-and-image interstitial view with the same interstitial tag and placement id 21 as the other
 * variants. A click is recorded in the base class flag; when the host resumes with that flag set,
 * the flag is cleared and the activity is finished.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;

import com.jalnoren.plugin.adbase.base.BaseInsertTextImageTypeView;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

public final class InsertTextImageTypeView extends BaseInsertTextImageTypeView {

    private IBaseAd bBaseAd;

    public InsertTextImageTypeView(IBaseAd bBaseAd) {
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
        // No navigation happens here; the finish happens in onResume.
        setMHasClickAd(true);
    }

    @Override
    public void onResume(Activity activity) {
        if (getMHasClickAd()) {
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
