package com.jalnoren.plugin.adbase.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * The picture interstitial (own picture types 1 and 2): the picture in its frame, the round close
 * button and the action button.
 */
abstract class BaseInsertNormalTypeView(ad: IBaseAd?) : BaseInsertView(ad) {

    protected fun <T : View> view(id: Int): T = rootView.findViewById(id)

    override fun getLayout(): ViewGroup =
        LayoutInflater.from(App.get()).inflate(R.layout.adbase_interstitial_img, null) as ViewGroup

    override fun findView(rootView: ViewGroup) {}

    override fun getSecondTag() = "Insert_Normal"

    override fun getClickViewList(): List<View> =
        if (isFullScreenClick()) listOf(view(R.id.borderView), view(R.id.bottomIv)) else listOf(view(R.id.bottomIv))

    override fun getCloseViewList(): List<View> = listOf(view(R.id.closeView))

    override fun getLogoView(): ImageView = view(R.id.adTipIv)

    override fun getLogoRes() = R.drawable.adbase_insert_adtips

    override fun getAdPlaceHoldId() = R.drawable.adbase_pc_insert_default_bg

    override fun getAdErrorId() = R.drawable.adbase_pc_insert_default_bg

    override fun showNative(native: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener) {
        super.showNative(native, adNativeBean, container, listener)
        val border = view<View>(R.id.borderView)
        // an ad without pictures (a network's native) shows only its media, in the video layout
        if (getVideoLayout() == null || !adNativeBean?.content?.imgList.isNullOrEmpty()) {
            requestImage(view(R.id.adIv), adNativeBean, listener) {
                dealParentWh(it)
                dealBorderView(border, it)
            }
        }
        handleBottomBtn(getPlacementId(), adNativeBean, view(R.id.bottomIv))
        dealCloseCircle(view<InsertCloseView>(R.id.closeView), CLOSE_PARENT_VIEW_SIZE)
    }
}
