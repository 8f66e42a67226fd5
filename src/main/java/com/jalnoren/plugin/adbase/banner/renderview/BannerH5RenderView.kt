/*
 * Shows an own-ad banner as a web page: setViews builds a CommonWebView, puts it full size into
 * the layout's al_contain container, reads the page link from the ad's own-bean config and loads
 * it, then sizes the ad-tip logo. The background image bgIv stays visible until the web view's
 * onResume hides it. getLogoView returns the adTipIv found during setViews, so it is null before
 * that call.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.ConstTag
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.plugin.adbase.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class BannerH5RenderView : BaseBannerNativeRenderView() {

    private var adTipIv: ImageView? = null

    var commonWebView: CommonWebView? = null

    var bgImg: ImageView? = null

    override fun getLayoutRes(): Int {
        ConstTag.log("BBAd", "Own Web Banner getLayoutRes", "banner")
        return R.layout.adbase_banner_h5
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    override fun getLogoView(): ImageView? {
        return adTipIv
    }

    override fun setViews(
        context: Context,
        adNativeBean: AdNativeBean?,
        adParamNative: AdParam.Native?,
        listener: IBaseNativeViewListener
    ) {
        super.setViews(context, adNativeBean, adParamNative, listener)
        ConstTag.log("BBAd", "Own Web Banner setViews", "banner")

        // Built on the application context, not the passed context. finish is overridden to do
        // nothing, and isOwnAd reports true.
        commonWebView = object : CommonWebView(App.get(), null, true) {
            override fun finish() {}

            override fun onResume() {
                super.onResume()
                bgImg?.visibility = View.GONE
            }

            override fun isOwnAd(): Boolean {
                return true
            }
        }

        val alContain = rootView.findViewById<AutoRelativeLayout>(R.id.al_contain)
        bgImg = rootView.findViewById(R.id.bgIv)
        adTipIv = rootView.findViewById(R.id.adTipIv)
        // A value of -1 for both sizes is MATCH_PARENT, so the web view fills al_contain.
        alContain.addView(commonWebView, RelativeLayout.LayoutParams(-1, -1))
        // adNativeBean must be non-null here, and a null bean throws at this line even though the
        // parameter is nullable. Only OwnBean content yields a URL; any other content type leaves
        // the web view empty.
        val ownBeanObject = adNativeBean!!.content.getOwnBean()
        if (ownBeanObject is OwnBean) {
            // Parse or load failures are printed and swallowed, which leaves the web view blank
            // while the logo is still laid out.
            try {
                val type = object : TypeToken<AdOwnOpenWeb>() {}.type
                val ownOpenWeb =
                    JsonUtil.fromJson<Any>(ownBeanObject.adConfig, type) as AdOwnOpenWeb
                ConstTag.log("BBAd", "Own Web Banner url is " + ownOpenWeb.link, "banner")
                commonWebView?.loadUrl(ownOpenWeb.link)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setLogo(adNativeBean)
    }

    /**
     * Lays out the ad tip at 108 by 39, with right and bottom margins of 15 and zero left and top
     * margins. A null bean leaves the tip untouched.
     */
    private fun setLogo(adNativeBean: AdNativeBean?) {
        if (adNativeBean == null) {
            return
        }
        var widthDp: Float = 0f
        var heightDp: Float = 0f
        var marginL: Float = 0f
        var marginT: Float = 0f
        var marginR: Float = 0f
        val marginB: Float = 15f
        widthDp = 108f
        heightDp = 39f
        marginL = 0f
        marginT = 0f
        marginR = 15f
        LayoutUtil.adapterView4RL(adTipIv, widthDp, heightDp, marginL, marginT, marginR, marginB)
    }
}
