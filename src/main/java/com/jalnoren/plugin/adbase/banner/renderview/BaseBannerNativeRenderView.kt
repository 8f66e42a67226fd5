/*
 * Inflates a layout that a subclass names and, when the ad is shown, lets the subclass fill that
 * layout from the ad's data after the base view has done its own showing.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalnoren.app.App
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * A banner drawn by the app: its layout ([getLayoutRes]) is filled in [setViews] when the ad shows.
 */
abstract class BaseBannerNativeRenderView : BaseNativeView() {

    abstract fun getLayoutRes(): Int

    /**
     * The layout is inflated with no parent, so the root gets no layout params from its own layout
     * attributes.
     */
    override fun getLayout(): ViewGroup = LayoutInflater.from(App.get()).inflate(getLayoutRes(), null) as ViewGroup

    open fun setViews(context: Context, adNativeBean: AdNativeBean?, adParamNative: AdParam.Native?, listener: IBaseNativeViewListener) {
    }

    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener) {
        super.showNative(param, adNativeBean, container, listener)
        // This runs after the base showNative so the views already exist, and it falls back to the
        // app context when no container is given.
        setViews(container?.context ?: App.get(), adNativeBean, param, listener)
    }
}
