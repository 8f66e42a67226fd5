package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseInsertNormalTypeView
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper

/**
 * The interstitial of any other kind of ad: shown as a picture interstitial; a network's native
 * renders its media into the picture's frame.
 */
class InterstitialRenderView : BaseInsertNormalTypeView(null) {

    override fun getTag() = InterstitialHelper.getTag()

    override fun getPlacementId() = 21

    override fun getSecondTag() = "Insert_Default"

    override fun getVideoLayout(): ViewGroup = view(R.id.borderView)

    override fun onClick() {
        mHasClickAd = true
    }

    /** Back from the clicked ad's page: the interstitial is over. */
    override fun onResume(activity: Activity) {
        if (mHasClickAd) {
            mHasClickAd = false
            activity.finish()
        }
    }
}
