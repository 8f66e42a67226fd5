/*
 * Registers the ad-testing controls with the debug system: one page of buttons, then three
 * expandable groups for interstitial, banner and reward video ads. createDebugSystemPage is the
 * single public entry. It adds the page first and then the three groups, always in that order.
 * Each group comes from createAdGroup, which pairs an index and title with a source function. That
 * function is handed to AdGroup as a reference and is not called here. showInsertH5 is the only
 * state held here, and one button on the page flips it.
 */
package com.jalnoren.plugin.adbase

import android.view.View
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

/**
 * 调试工具实现类
 */
object DebugHelper {

    /**
     * 是否展示插屏H5
     */
    var showInsertH5 = true;

    /**
     * 添加测试按钮
     */
    private fun addTestView() {
        // The page is an anonymous PageWidgetGroup, and its five buttons are added inside init in
        // the order they are listed.
        DebugSystemManager.getInstance().addPage(
            object : PageWidgetGroup("广告SDK", "广告SDK测试") {
                override fun init() {
                    addWidget(
                        createWidget1()
                    )
                    addWidget(
                        createWidget2()
                    )
                    addWidget(
                        object : WidgetButton("添加banner") {
                            override fun onClick() {
                                // The current activity is passed in its string form, not as the
                                // activity object.
                                AdManager.banner.showBanner(App.get().getCurAct().toString())
                            }
                        }
                    )
                    addWidget(
                        object : WidgetButton("移除banner") {
                            override fun onClick() {
                                AdManager.banner.removeAllBanner()
                            }
                        }
                    )
                    addWidget(
                        object : WidgetButton("拦截插屏H5") {
                            override fun onClick() {
                                // The value is flipped in place and the toast shows the new value:
                                // if it was true, the toast reads "展示插屏H5:false".
                                showInsertH5 = !showInsertH5
                                ToastUtil.showToastShort("展示插屏H5:" + showInsertH5)
                            }
                        }
                    )
                }
            }
        )
    }


    /**
     * 创建广告组
     *
     * @param index    广告组的唯一标识
     * @param title    广告组的标题
     * @param subTitle 广告组的副标题
     * @param onClickCallback 一个函数，返回一个映射，键是广告的名称，值是点击事件监听器
     * @return 创建的广告组
     */
    private fun createAdGroup(index: Int, title: String, subTitle: String, onClickCallback: () -> MutableMap<String?, View.OnClickListener?>?): AdGroup {
        // 定义一个键，用于标识广告组
        val key = "$title:$index"
        // 新建一个广告组
        val adGroup = newAdGroup(subTitle, index, onClickCallback, key)
        // 设置该广告组为展开状态
        adGroup.setUnfold(true)
        return adGroup
    }

    /**
     * 获取Banner广告组的调试视图
     *
     * @return Banner广告组的调试视图
     */
    private fun getBannerDebug(): AdGroup {
        // For example, index 17 gives the key "Banner广告:17", and newAdGroup gives the displayed
        // title "所有Banner广告列表(17)".
        return createAdGroup(17, "Banner广告", "所有Banner广告列表", this::bannerDebugSource)
    }

    /**
     * 获取插屏广告组的调试视图
     *
     * @return 插屏广告组的调试视图
     */
    private fun getInterstitialDebug(): AdGroup {
        return createAdGroup(21, "插屏广告", "所有插屏广告列表", this::interstitialDebugSource)
    }

    /**
     * 获取激励视频广告组的调试视图
     *
     * @return 激励视频广告组的调试视图
     */
    private fun getRewardVideoDebug(): AdGroup {
        // Each group's index becomes part of both its key and its displayed title, so each of the
        // three groups uses a different index (21, 17, 23).
        return createAdGroup(23, "激励视频", "所有激励视频广告列表", this::rewardVideoDebugSource)
    }


    /**
     * 创建调试系统的页面
     */
    fun createDebugSystemPage(){
        // The test page is registered before the groups, and the groups follow in the order
        // interstitial, banner, reward video.
        addTestView()
        DebugSystemManager.getInstance().addAdWidget(getInterstitialDebug())
        DebugSystemManager.getInstance().addAdWidget(getBannerDebug())
        DebugSystemManager.getInstance().addAdWidget(getRewardVideoDebug())

    }

    private fun createWidget1() = object : WidgetButton("请求广告配置") {
        override fun onClick() {
            AdBaseManager.requestAdConfig(false)
        }
    }

    /** Switches the demo ad ids that AdBaseManager.init reads in debug builds. */
    private fun createWidget2() = object : WidgetButton("使用测试广告id") {
        override fun onClick() {
            val sp = App.get().getSharedPreferences("test", Context.MODE_PRIVATE)
            // The flag is read with a default of false, so the first tap stores true. Each later
            // tap inverts whatever is stored.
            val enable = !sp.getBoolean("test_ad_enable_demoid", false)
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background. The toast tells the user the change takes effect after a restart.
            sp.edit().putBoolean("test_ad_enable_demoid", enable).apply()
            ToastUtil.showToastShort("使用测试广告id:$enable（重启后生效）")
        }
    }

    private fun newAdGroup(subTitle: String, index: Int, source: () -> MutableMap<String?, View.OnClickListener?>?, key: String): AdGroup {
        // The displayed title is the subtitle followed by the index in parentheses. The key is
        // passed separately, and the source is passed as a function without being run.
        return AdGroup("$subTitle($index)", key, source)
    }

    /**
     * Each source call builds a fresh map from button label to click listener. The banner actions
     * match the page's "添加banner" and "移除banner" buttons.
     */
    private fun bannerDebugSource(): MutableMap<String?, View.OnClickListener?>? = mutableMapOf(
        "展示Banner" to View.OnClickListener { AdManager.banner.showBanner(App.get().getCurAct().toString()) },
        "移除Banner" to View.OnClickListener { AdManager.banner.removeAllBanner() }
    )

    /**
     * Loading goes straight to InterstitialHelper, while showing goes through the
     * AdManager.interstitial slot. Through the object that PluginAdBase injects, show(true)
     * forwards isShowToast = true to InterstitialHelper.show.
     */
    private fun interstitialDebugSource(): MutableMap<String?, View.OnClickListener?>? = mutableMapOf(
        "加载插屏" to View.OnClickListener { InterstitialHelper.load() },
        "展示插屏" to View.OnClickListener { AdManager.interstitial.show(true) }
    )

    /**
     * Loading uses RewardVideoHelper directly, and showing uses whatever PluginAdBase placed in
     * AdManager.rewordVideo.
     */
    private fun rewardVideoDebugSource(): MutableMap<String?, View.OnClickListener?>? = mutableMapOf(
        "加载激励视频" to View.OnClickListener { RewardVideoHelper.load() },
        "展示激励视频" to View.OnClickListener { AdManager.rewordVideo.show() }
    )
}
