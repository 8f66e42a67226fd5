/*
 * Builds a banner ad container from one of three layouts, attaches it to an activity's content
 * area, and controls whether the ad area, a close button and a remove-ads entry button are shown.
 * initView must run first: it inflates the root, finds the ad container and close button, reads
 * the remove-ads entry config and wires the entry button. addBannerToActivity then attaches the
 * root. After the caller fills adLayout with ad content, checkAdView and checkAdViewClose post
 * their checks to the container and show or hide the entry and close buttons from what they find.
 * hideBannerView only hides, while removeBannerView also clears the ad content and detaches the
 * root. The close flag mIsShowCloseButton is written by showCloseViewInRightLocation and read by
 * checkAdViewClose.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.base.ConstTag
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 *
 * Banner 管理类
 *
 */
class BannerView {
    /**
     * Root view inflated by initView and null until then; addBannerToActivity does nothing while
     * it is null.
     */
    var view: RelativeLayout? = null

    /** 发视频去广告入口  */
    var removeAdEnterView: ImageView? = null

    /** 发视频去广告入口配置  */
    private lateinit var bannerRightConfigBean: RemoveAdEntryConfigBean.BannerRight

    /** 关闭按钮视图  */
    var closeIv: ImageView? = null

    /**
     * Called when the close button is tapped, after fast repeated taps are filtered out; nothing
     * happens if it is unset.
     */
    var closeClickFunction: (() -> Unit)? = null

    /**
     * Container with id adContentRl inside view; the caller puts ad content here, and both check
     * methods inspect its first child.
     */
    var adLayout: RelativeLayout? = null

    /**
     * Invoked at the end of every showBannerView call, whether or not the container's visibility
     * changed.
     */
    var showMainBannerEndAction: (() -> Unit)? = null

    /** 是否展示关闭按钮  */
    var mIsShowCloseButton: Boolean = false

    /**
     * 初始化关闭按钮
     */
    private fun initCloseIvView() {
        // Relies on view already being inflated; if view is null, closeIv stays null and no
        // listener is attached.
        closeIv = view?.findViewById(R.id.closeIv)
        closeIv?.setOnClickListener { v: View ->
            if (ClickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            closeClickFunction?.invoke()
        }
    }

    /** 显示log  */
    private fun showLog(msg: String) {
        // Logs only in debug builds, so these messages cost nothing in release.
        if (BBHelper.isDebug()) {
            ConstTag.log("remove_ad_entry_tag", msg, "banner")
        }
    }

    /**
     * activity 中添加 banner 视图
     */
    fun addBannerToActivity(activity: Activity) {
        if (view == null) {
            return
        }
        // Attaching only when there is no parent makes repeated calls harmless, because adding a
        // view that already has a parent throws IllegalStateException.
        if (view!!.parent == null) {
            // Full width, with height taken from the banner layout's own content.
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view!!.bringToFront()
            activity.addContentView(view!!, lp)
        }
    }

    /**
     * 检测广告内容视图
     *
     * 请在调用展示广告和填充内容之后执行
     */
    fun checkAdView() {
        val adContent = adLayout ?: return
        // post runs the block later on the UI thread, after work already queued, so the child's
        // width and height are read after the pending layout rather than as 0 right after content
        // is added.
        adContent.post {
            // banner 父视图不可见，不展示去广告入口
            if (adContent.visibility == View.GONE) {
                if (removeAdEnterView != null) {
                    removeAdEnterView!!.visibility = View.GONE
                }
                showLog("广告内容视图不可见，不展示去广告入口")
                return@post
            }
            val childCount = adContent.childCount
            // banner 没有子视图，不展示去广告入口
            if (childCount == 0) {
                if (removeAdEnterView != null) {
                    removeAdEnterView!!.visibility = View.GONE
                }
                showLog("广告内容没有填充")
                return@post
            }
            val childView = adContent.getChildAt(0)
            // banner 没有子视图，不展示去广告入口
            if (childView == null) {
                if (removeAdEnterView != null) {
                    removeAdEnterView!!.visibility = View.GONE
                }
                showLog("广告内容没有填充")
                return@post
            }
            if (childView.width == 0 || childView.height == 0) {
                if (removeAdEnterView != null) {
                    removeAdEnterView!!.visibility = View.GONE
                }
                showLog("宽或高为0")
                return@post
            }
            // 后台设置不展示去广告
            if (!bannerRightConfigBean.isShow) {
                if (removeAdEnterView != null) {
                    removeAdEnterView!!.visibility = View.GONE
                }
                showLog("不展示去广告入口")
                return@post
            }
            // 已订阅不填充
            if (GooglePlayPurchasesPao.isSubscribeVip()) {
                if (bannerRightConfigBean.showType == 100 || bannerRightConfigBean.showType == 300) {
                    if (removeAdEnterView != null) {
                        removeAdEnterView!!.visibility = View.GONE
                    }
                    showLog("不展示去广告入口")
                    return@post
                }
            }
            // 展示去广告视图
            showLog("展示去广告入口")
            if (removeAdEnterView != null) {
                removeAdEnterView!!.visibility = View.VISIBLE
            }
            // 入口曝光统计
            if (adContent.visibility == View.VISIBLE) {
                RemoveAdsPao.entryExposure(SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮"))
            }
        }
    }

    /**
     * 显示关闭按钮
     */
    fun checkAdViewClose() {
        val adContent = adLayout ?: return
        adContent.post {
            // The flag is checked first and defaults to false, so the close button stays hidden
            // until showCloseViewInRightLocation has stored true.
            if (!mIsShowCloseButton) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("后台设置，不展示关闭按钮")
                return@post
            }
            // banner 父视图不可见，不展示关闭按钮
            if (adContent.visibility == View.GONE) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("广告内容视图不可见，不展示关闭按钮")
                return@post
            }
            val childCount = adContent.childCount
            // banner 没有子视图，不展示关闭按钮
            if (childCount == 0) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("广告内容没有填充，不展示关闭按钮")
                return@post
            }
            val childView = adContent.getChildAt(0)
            // banner 没有子视图，不展示关闭按钮
            if (childView == null) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("广告内容没有填充，不展示关闭按钮")
                return@post
            }
            if (childView.width == 0 || childView.height == 0) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("宽或高为0，不展示关闭按钮")
                return@post
            }
            // Unlike checkAdView, this also requires the first child itself to be VISIBLE.
            if (childView.visibility != View.VISIBLE) {
                if (closeIv != null) {
                    closeIv!!.visibility = View.GONE
                }
                showLog("广告内容子视图不可见，不展示关闭按钮")
                return@post
            }
            // 展示关闭按钮
            showLog("展示关闭按钮")
            if (closeIv != null) {
                closeIv!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 隐藏banner及入口
     */
    fun hideBannerView() {
        // Only hides, keeping the ad content and the attachment, so showBannerView can make the
        // banner visible again.
        adLayout?.visibility = View.GONE
        if (removeAdEnterView != null) {
            removeAdEnterView!!.visibility = View.GONE
        }
        closeIv?.visibility = View.GONE
    }

    /**
     * 初始化banner视图
     */
    fun initView(adId: Int, activity: Activity?) {
        activity ?: return
        // The config is read on each call; a missing bannerRight is replaced by a default
        // instance, so the lateinit field is always set once the activity null check passes.
        val config = RemoveAdEntryConfigBean.create()
        bannerRightConfigBean = config.bannerRight ?: RemoveAdEntryConfigBean.BannerRight()
        val currentOrientation = activity.resources.configuration.orientation
        // adId 70 always takes the splash layout whatever the orientation; otherwise landscape
        // picks adbase_view_banner and any other orientation picks adbase_view_banner_v.
        view = when {
            adId == 70 -> {
                View.inflate(activity, R.layout.adbase_view_banner_splash, null) as RelativeLayout
            }
            (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) -> {
                View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
            }
            else -> {
                View.inflate(activity, R.layout.adbase_view_banner_v, null) as RelativeLayout
            }
        }
        // Each layout must contain adContentRl, closeIv and admanager_fl_vip_close, or the
        // matching field ends up null.
        adLayout = view?.findViewById(R.id.adContentRl)
        initCloseIvView()
        // The entry button is wired only when the purchases plugin is present; otherwise
        // removeAdEnterView keeps its earlier value, which is null on the first call.
        if (GooglePlayPurchasesPao.plugin != null) {
            removeAdEnterView = view?.findViewById<ImageView>(R.id.admanager_fl_vip_close)?.apply {
                // A null or empty URL uses the bundled drawable; otherwise that drawable serves as
                // both the placeholder and the error image.
                val imageUrl = bannerRightConfigBean.entryImage ?: ""
                if (imageUrl.isEmpty()) {
                    setImageResource(R.drawable.adbase_remove_ads_enter)
                } else {
                    val builder = ImageLoadConfig.Builder()
                        .setPlaceHolderResId(R.drawable.adbase_remove_ads_enter)
                        .setErrorResId(R.drawable.adbase_remove_ads_enter)
                    BBImageLoader.loadImage(this, imageUrl, builder.build())
                }
                setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
                setOnClickListener(View.OnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@OnClickListener
                    }
                    // Offline taps show a toast and skip both the analytics event and the
                    // remove-ads screen.
                    if (!NetUtil.isNetActive()) {
                        ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net))
                        return@OnClickListener
                    }
                    AnalysisManager.recordEvent("PFD833C3A_6EF0_E2D2_1DC5_978E62BC5351", "谷歌_${BBHelper.getAppContext().getString(R.string.app_name)}")
                    // Uses the same source route as the exposure event in checkAdView, and
                    // showType from the config is passed on.
                    RemoveAdsPao.showWithConfig(bannerRightConfigBean.showType, false, SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮"))
                })
            }
            // 配置是否打开内购，如果否，则设置 gone
            removeAdEnterView?.visibility = if (RemoveAdsPao.bannerNeedShow()) View.VISIBLE else View.GONE
            // 发视频去广告入口展示埋点
            if (removeAdEnterView != null && removeAdEnterView!!.visibility == View.VISIBLE) {
                AnalysisManager.recordEvent("Z859D1BD8_4EB7_DD52_EAB2_6BBE6946D085", "谷歌_${BBHelper.getAppContext().getString(R.string.app_name)}")
            }
        }
    }

    /**
     * 移除banner
     */
    fun removeBannerView(activity: Activity?) {
        if (adLayout != null) {
            adLayout!!.visibility = View.GONE
            adLayout!!.removeAllViews()
            adLayout!!.destroyDrawingCache()
        }
        if (removeAdEnterView != null) {
            removeAdEnterView!!.visibility = View.GONE
        }
        closeIv?.visibility = View.GONE
        // Detaches only when the root is attached and an activity is given, removing it from the
        // content frame where addContentView placed it.
        if (view != null && view!!.parent != null && activity != null) {
            val viewGroup = activity.findViewById<FrameLayout>(android.R.id.content)
            viewGroup?.removeView(view)
        }
    }

    /**
     * 显示banner广告
     */
    fun showBannerView() {
        // 如果已经在显示就不要重复显示了
        if (adLayout != null && adLayout!!.visibility != View.VISIBLE) {
            // Visibility is changed only when the container is not already visible, so repeated
            // calls do not request layout again.
            adLayout!!.visibility = View.VISIBLE
            // 强制刷新布局
            adLayout!!.requestLayout()
        }
        showMainBannerEndAction?.invoke()
    }

    /**
     * Stores the close flag and applies it at once, but only when the container exists and is not
     * GONE; otherwise the flag is not stored, so checkAdViewClose keeps using the old value. The
     * parameter shadows the field, which is why this is used for the assignment.
     */
    fun showCloseViewInRightLocation(mIsShowCloseButton: Boolean) {
        if (adLayout == null || adLayout!!.visibility == View.GONE) {
            return
        }
        this.mIsShowCloseButton = mIsShowCloseButton
        if (closeIv == null) {
            return
        }
        if (mIsShowCloseButton) {
            closeIv!!.visibility = View.VISIBLE
        } else {
            closeIv!!.visibility = View.GONE
        }
    }
}
