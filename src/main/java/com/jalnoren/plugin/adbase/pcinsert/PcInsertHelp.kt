package com.jalnoren.plugin.adbase.pcinsert

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdLogListener
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.ad.core.BAdInfo

/**
 * The parent center's insert ad (placement 16): loaded ahead, shown in the box the parent center
 * gives, closed with the parent center.
 */
object PcInsertHelp {
    private const val PLACEMENT_ID = 16
    private var ad: BNative? = null
    private var callback: IWeMediaCallback? = null

    fun load(callback: IWeMediaCallback?) {
        if (!AdBaseManager.isAdCanLoad(PLACEMENT_ID)) {
            return
        }
        this.callback = callback
        val native = ad ?: BNative().apply {
            setParam(AdParam.Native().apply { setDefaultBaseNativeView(PcInsertView()) })
            setAdPlacementId(PLACEMENT_ID)
            val log = AdLogListener(PLACEMENT_ID)
            // The caller hears when the insert has loaded and when it was closed.
            setListener(object : BNativeListener by log {
                override fun onLoad(adInfo: BAdInfo?) = log.onLoad(adInfo).also { PcInsertHelp.callback?.onLoad() }

                override fun onClose(adInfo: BAdInfo?) = log.onClose(adInfo).also { PcInsertHelp.callback?.onClose() }
            })
            ad = this
        }
        if (native.isLoaded) {
            callback?.onLoad()
        } else if (!native.isLoading) {
            native.load(App.get())
        }
    }

    fun show(container: ViewGroup?) {
        val native = ad ?: return
        val activity = container?.context as? Activity ?: App.get().getCurAct() ?: return
        if (native.isLoaded) {
            native.show(activity, container, null)
        }
    }

    fun onPause(activity: Activity?) {
        activity?.let { ad?.pause(it) }
    }

    fun onResume(activity: Activity?) {
        activity?.let { ad?.resume(it) }
    }

    fun onDestroy(context: Context?) {
        ad?.close(context ?: App.get())
    }

    /** The insert's picture with its close button and badge. */
    private class PcInsertView : BaseNativeView() {
        override fun getLayout(): ViewGroup =
            LayoutInflater.from(App.get()).inflate(R.layout.adbase_interstitial_img, null) as ViewGroup

        override fun getClickViewList(): List<View> = listOf(rootView.findViewById(R.id.borderView))

        override fun getCloseViewList(): List<View> = listOf(rootView.findViewById(R.id.closeView))

        override fun getLogoView(): ImageView = rootView.findViewById(R.id.adTipIv)

        override fun getLogoRes() = R.drawable.adbase_insert_adtips

        override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
            super.showNative(param, bean, container, listener)
            val image = rootView.findViewById<ImageView>(R.id.adIv)
            Glide.with(App.get()).load(bean?.content?.imgList?.firstOrNull())
                .placeholder(R.drawable.adbase_pc_insert_default_bg).error(R.drawable.adbase_pc_insert_default_bg).into(image)
        }
    }
}
