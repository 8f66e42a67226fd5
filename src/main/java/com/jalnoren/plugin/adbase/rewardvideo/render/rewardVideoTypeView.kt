package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * The own video reward ad: the SDK plays the video in the view's media box.
 */
class rewardVideoTypeView(bBaseAd: IBaseAd) : RewardBaseOwnView(bBaseAd) {

    override fun getVideoLayout(): ViewGroup = mBinding.adMedia

    override fun getLogoView(): ImageView = mBinding.adTipIv

    override fun getLogoRes() = R.drawable.adbase_insert_adtips

    override fun getSecondTag() = "rewardVideoTypeView_TAG"
}
