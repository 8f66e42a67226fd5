/*
 * Renders an H5-style interstitial for the given ad, using the shared interstitial tag and a fixed
 * placement id of 21. A click only sets the base class's clicked flag. The next onResume that sees
 * the flag clears it and finishes the given activity, so coming back after a click closes the ad
 * screen. dealCloseBtn reveals the close button, and onPause does nothing.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.base.BaseInsertH5TypeView;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

public final class InsertH5TypeView extends BaseInsertH5TypeView {

    private IBaseAd bBaseAd;

    public InsertH5TypeView(IBaseAd bBaseAd) {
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
            setMHasClickAd(false);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void dealCloseBtn() {
        ViewGroup rootView = getRootView();
        ImageView bbaseClose = null;

        // The null checks on both lookups make this a no-op when there is no root view or no
        // iv_close inside it.
        if (rootView != null) {
            bbaseClose = (ImageView) rootView.findViewById(R.id.iv_close);
        }
        if (bbaseClose != null) {
            bbaseClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause(Activity activity) {
    }
}
