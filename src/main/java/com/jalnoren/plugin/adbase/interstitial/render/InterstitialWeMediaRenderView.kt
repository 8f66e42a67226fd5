/*
 * Gives the SDK's native view the picture interstitial layout and points it at the picture, the
 * clickable frame, the close button and the badge. The SDK fills these views; this view loads
 * nothing itself.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.BaseNativeView

/**
 * The interstitial of a we-media ad (an own app's promotion): its picture, close button and badge.
 */
class InterstitialWeMediaRenderView : BaseNativeView() {

    override fun getLayout(): ViewGroup =
        LayoutInflater.from(App.get()).inflate(R.layout.adbase_interstitial_img, null) as ViewGroup

    override fun getImageViewList(): List<ImageView> = listOf(rootView.findViewById(R.id.adIv))

    /**
     * Only the frame opens the ad; the action button is not in the list.
     */
    override fun getClickViewList(): List<View> = listOf(rootView.findViewById(R.id.borderView))

    override fun getCloseViewList(): List<View> = listOf(rootView.findViewById(R.id.closeView))

    override fun getLogoView(): ImageView = rootView.findViewById(R.id.adTipIv)
}
