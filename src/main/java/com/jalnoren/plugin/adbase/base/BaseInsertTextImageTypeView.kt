/*
 * Adds the ad's title and description to the picture interstitial and names these two views as its
 * title and description views. They are filled after the parent has started the picture load and
 * set up the buttons.
 */
package com.jalnoren.plugin.adbase.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * The text and picture interstitial (own picture type 3): the picture interstitial with the ad's
 * title and description under the picture.
 */
abstract class BaseInsertTextImageTypeView(ad: IBaseAd?) : BaseInsertNormalTypeView(ad) {

    override fun getSecondTag() = "Insert_TextImage"

    override fun getTitleView(): View = view(R.id.adTitleTv)

    override fun getDescView(): View = view(R.id.adDescTv)

    override fun showNative(native: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener) {
        super.showNative(native, adNativeBean, container, listener)
        // Both texts are made visible even when the ad has none; in that case the text is null and
        // the view shows nothing.
        view<TextView>(R.id.adTitleTv).apply {
            text = adNativeBean?.content?.title
            visibility = View.VISIBLE
        }
        view<TextView>(R.id.adDescTv).apply {
            text = adNativeBean?.content?.description
            visibility = View.VISIBLE
        }
    }
}
