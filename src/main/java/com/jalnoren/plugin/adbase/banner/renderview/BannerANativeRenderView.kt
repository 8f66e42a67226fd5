/*
 * Gives the base native banner view its layout, ad-tip logo and clickable views, then fills the
 * title and picture from the ad's content. The ids it looks up (adTipIv, adIv, tv_title) must
 * exist in adbase_banner_native, the layout that getLayoutRes names.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalnoren.base.ConstTag
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * The picture banner of a native ad, shown on the page [activityName].
 */
class BannerANativeRenderView(private val activityName: String) : BaseBannerNativeRenderView() {

    override fun getLayoutRes() = R.layout.adbase_banner_native

    override fun getLogoRes() = R.drawable.adbase_insert_adtips

    override fun getLogoView(): ImageView = rootView.findViewById(R.id.adTipIv)

    /**
     * Only the picture takes clicks; the title and the logo are not in the list.
     */
    override fun getClickViewList(): List<View> = listOf(rootView.findViewById(R.id.adIv))

    override fun setViews(context: Context, adNativeBean: AdNativeBean?, adParamNative: AdParam.Native?, listener: IBaseNativeViewListener) {
        ConstTag.log("BBAd", "Native Banner setViews on $activityName", "banner")
        val content = adNativeBean?.content
        rootView.findViewById<TextView>(R.id.tv_title).text = content?.title
        val image = rootView.findViewById<ImageView>(R.id.adIv)
        // Uses the first entry of imgList, else the icon. An empty list falls through to the icon
        // via firstOrNull, and a null bean leaves both the title and the URL null.
        val url = content?.imgList?.firstOrNull() ?: content?.icon
        // With no URL no load starts, so the image view keeps whatever it showed before.
        if (!url.isNullOrEmpty()) {
            // Loading with the application context keeps the request from being tied to the page's
            // lifecycle.
            Glide.with(context.applicationContext).load(url).into(image)
        }
    }
}
