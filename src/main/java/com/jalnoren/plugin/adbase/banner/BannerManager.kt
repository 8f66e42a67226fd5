/*
 * Keeps banner ad helpers for each activity and ad type, plus a pool of preloaded helpers keyed by
 * type alone, and passes lifecycle and show or hide requests on to them. Active helpers are keyed
 * "activityName_type", and per-activity calls match keys with startsWith, so one activity reaches
 * all its types. showBanner moves a preloaded helper into the active map on first use, or builds a
 * new one from a shared per-type provider. Show and hide run later through HandlerUtil.post, while
 * the pause, resume and destroy calls touch the maps at once.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.base.ConstTag
import com.ralbetec.jalnoren.utils.HandlerUtil

object BannerManager {

    /**
     * One provider per type, created lazily and shared by every helper of that type, whether
     * preloaded or active.
     */
    private val providerMap = HashMap<Int, BannerProvider>()
    private val map = HashMap<String, BannerHelper>()
    /**
     * Keyed by the type as a decimal string, e.g. 17 gives "17", so each type holds at most one
     * preloaded helper.
     */
    private val preloadMap = HashMap<String, BannerHelper>()

    private fun getBannerProvider(helperType: Int): BannerProvider {
        return providerMap.getOrPut(helperType) {
            BannerProvider(helperType)
        }
    }

    /**
     * For example, activity "A" and type 17 give "A_17".
     */
    private fun getCacheKey(helperType: Int, activityName: String): String {
        return "${activityName}_$helperType"
    }

    /**
     * Null and unknown types, including showLog's default 0, fall back to "BannerManager".
     */
    private fun getLogTag(helperType: Int?) = when (helperType) {
        17 -> "banner"//Banner广告
        41 -> "banner_video"//Banner视频广告
        70 -> "banner_splash"//Banner启动页广告
        else -> "BannerManager"
    }

    private fun showLog(helperType: Int? = 0, content: String) {
        ConstTag.log("BBAd", content, getLogTag(helperType))
    }

    fun cleanPreloadData(helperType: Int) {
        try {
            preloadMap.remove(helperType.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun isLoaded(helperType: Int, activityName: String, isForceFill: Boolean = false): Boolean {
        val cacheKey = getCacheKey(helperType, activityName)
        // The activity's own helper wins; otherwise a preloaded helper of that type still counts,
        // so this can return true before showBanner has made an active entry.
        val helper = (map[cacheKey] ?: preloadMap[helperType.toString()]) ?: return false
        return helper.isLoaded(isForceFill)
    }

    fun isShowing(activityName: String): Boolean {
        map.forEach { (k, v) ->
            if (k.startsWith(activityName) && v.isShowing()) {
                return true
            }
        }
        return false
    }

    fun onDestroy(activity: Activity) {
        // Keys hold the name passed to showBanner, so they match here only when that name is this
        // Activity's toString().
        val activityName = activity.toString()
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key.startsWith(activityName)) {
                entry.value.removeBanner(activity)
                // Removing through the iterator lets the map change mid-walk; a later showBanner
                // for this activity starts from a preload or a new helper.
                iterator.remove()
            }
        }
        showLog(content = "$activityName 销毁位置")
    }

    fun onPause(activity: Activity) {
        val activityName = activity.toString()
        map.forEach { (k, v) ->
            if (k.startsWith(activityName)) {
                v.onPause(activity)
            }
        }
    }

    fun onResume(activity: Activity) {
        val activityName = activity.toString()
        map.forEach { (k, v) ->
            if (k.startsWith(activityName)) {
                v.onResume(activity)
            }
        }
    }

    fun preLoad(helperType: Int) {
        helperType.toString().run {
            // A second preLoad for a type is only logged; the first helper stays until showBanner
            // takes it or cleanPreloadData drops it.
            if (preloadMap[this] == null) {
                preloadMap[this] = BannerHelper(getBannerProvider(helperType)).apply {
                    preLoad()
                }
            } else {
                showLog(helperType, "preLoad $helperType 位置已添加")
            }
        }
    }

    fun removeAllBanner() {
        HandlerUtil.post {
            showLog(content = "移除所有Banner")
            // Helpers are only hidden and stay in the map, so a later showBanner reuses them.
            map.forEach { (k, v) ->
                showLog(content = "移除 $k")
                v.hideBanner()
            }
        }
    }

    /**
     *  对外接口，尝试移除banner
     */
    fun removeBanner(activityName: String?) {
        activityName ?: return
        HandlerUtil.post {
            showLog(content = "$activityName 隐藏位置")
            map.forEach { (k, v) ->
                if (k.startsWith(activityName)) {
                    v.hideBanner()
                }
            }
        }
    }

    /**
     *  对外接口，尝试移除banner一次
     */
    fun removeBannerOnce(activityName: String?) {
        activityName ?: return
        HandlerUtil.post {
            showLog(content = "$activityName 隐藏位置")
            map.forEach { (k, v) ->
                if (k.startsWith(activityName)) {
                    v.hideBannerOnce()
                }
            }
        }
    }

    /**
     *  对外接口，尝试显示banner
     */
    fun showBanner(helperType: Int, activityName: String?) {
        HandlerUtil.post {
            // These checks run inside the posted block, so failures are only logged and never
            // reach the caller.
            if (activityName.isNullOrEmpty()) {
                showLog(helperType, "showBanner activityName 为空")
                return@post
            }
            val activity = App.get().getActivityByString(activityName)
            if (activity == null) {
                showLog(helperType, "showBanner activity 为空")
                return@post
            }
            val cacheKey = getCacheKey(helperType, activityName)
            val helper = map[cacheKey]?.also {
                showLog(helperType, "$activityName 位置已添加")
            } ?: run {
                var preloadHelper: BannerHelper? = null
                try {
                    // remove() takes the preloaded helper out of the pool, so it serves one
                    // activity only; preLoad must run again to refill that type.
                    preloadHelper = preloadMap.remove(helperType.toString())
                    showLog(helperType, "showBanner 使用预加载资源")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                (preloadHelper ?: BannerHelper(getBannerProvider(helperType))).also {
                    map[cacheKey] = it
                }
            }
            // A failed show is only logged; the helper stays in the map, so a retry reuses it.
            if (!helper.showBanner(activity)) {
                showLog(helperType, "showBanner 展示失败")
            }
        }
    }

}
