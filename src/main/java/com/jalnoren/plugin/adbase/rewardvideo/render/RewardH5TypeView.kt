/*
 * Extends the own reward view by placing a web view inside the shared layout and loading a page
 * described by the ad's JSON config. getLayout lets the parent inflate the binding first, then
 * initWebView builds the web view and adds it to alContain, so the web view exists before
 * showNative runs. showNative runs the parent's countdown setup, then parses the OwnBean config
 * into AdOwnOpenWeb to load its link, set the title text and toggle the title bar.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.widget.BBErrorLayout
import com.jalnoren.widget.loading.BBLoadingLayout
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

class RewardH5TypeView(private val bBaseAd: IBaseAd) : RewardBaseOwnView(bBaseAd) {

    /**
     * webView
     */
    var commonWebView: CommonWebView? = null

    /**
     * 初始化webView
     */
    private fun initWebView() {
        // The anonymous subclass shows a full-size loading layout at once, ignores finish, and
        // reports itself as an own ad.
        commonWebView = object : CommonWebView(App.get()) {
            override fun getErrorView(): View {
                BBErrorLayout(App.get()).apply {
                    this.layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                return super.getErrorView()
            }

            override fun getLoadingView(): View {
                return BBLoadingLayout(App.get()).apply {
                    this.showLoading()
                    this.layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }

            // Left empty so the base class's finish behaviour is skipped and the host screen stays
            // open.
            override fun finish() {
                //不需要finish
            }

            //加载url是否是自有的webview
            override fun isOwnAd(): Boolean {
                return true
            }
        }
        // The back icon steps back through web history instead of closing the ad.
        mBinding.ivBack.setOnClickListener {
            commonWebView?.goBack()
        }
        mBinding.alContain.addView(
            commonWebView, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 加载布局
     */
    override fun getLayout(): ViewGroup {
        // The parent inflates mBinding and applies notch offsets; its return value is ignored
        // because mBinding.root is the same root.
        super.getLayout()
        initWebView()
        return mBinding.root
    }

    /**
     * 3.2.1.播放广告
     */
    override fun showNative(nativeParam: AdParam.Native?, adBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        // The countdown and bus subscription start even when the checks below stop the page from
        // loading.
        super.showNative(nativeParam, adBean, container, listener)
        val ownBeanObject = adBean?.content?.ownBean
        // ownBeanObject 为null时 无需展示
        if (ownBeanObject == null) {
            showLog("ownBeanObject is null can't show Insert H5")
            return
        }
        if (ownBeanObject !is OwnBean) {
            return
        }
        try {
            // The TypeToken keeps the generic type information needed for parsing into
            // AdOwnOpenWeb.
            val type = object : TypeToken<AdOwnOpenWeb>() {}.type
            // A parse failure or a null result cast to the non-null type is caught below, leaving
            // the page unloaded and the title bar as laid out.
            val openWeb = JsonUtil.fromJson(ownBeanObject.adConfig, type) as AdOwnOpenWeb
            // 打开网页
            showLog("ownBeanObject is " + ownBeanObject.adConfig)
            commonWebView?.loadUrl(openWeb.link)
            // 是否显示标题栏
            showLog("isShowTitle is " + openWeb.isShowTitle)
            // Any nonzero isShowTitle shows the bar, for example 1 or 2; only 0 hides it.
            mBinding.rlTitleBar.visibility = if (openWeb.isShowTitle != 0) {
                showLog("isShowTitle")
                View.VISIBLE
            } else {
                showLog("dont ShowTitle")
                View.GONE
            }
            // The title text is set even when the bar is hidden.
            mBinding.tvTitle.text = openWeb.title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 日志二级标签
     */
    override fun getSecondTag(): String {
        return "rewardH5TypeView_TAG"
    }

}
