/*
 * Draws the own picture reward ad into the binding's picture view, with the shared badge, after
 * the base own view has shown.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import android.view.ViewGroup

/**
 * The own picture reward ad: the picture under the countdown.
 */
class rewardImgTypeView(bBaseAd: IBaseAd) : RewardBaseOwnView(bBaseAd) {

    override fun getLogoView(): ImageView = mBinding.adTipIv

    override fun getLogoRes() = R.drawable.adbase_insert_adtips

    override fun showNative(nativeParam: AdParam.Native?, adBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(nativeParam, adBean, container, listener)
        // The placeholder is set before the load, so with no picture URL the view keeps it and no
        // request is made. Otherwise Glide swaps in the picture, or the error image on failure.
        mBinding.adIv.setImageResource(getAdPlaceHoldId())
        adBean?.content?.imgList?.firstOrNull()?.let {
            Glide.with(App.get()).load(it).placeholder(getAdPlaceHoldId()).error(getAdErrorId()).into(mBinding.adIv)
        }
    }

    override fun getSecondTag() = "rewardImgTypeView_TAG"
}
