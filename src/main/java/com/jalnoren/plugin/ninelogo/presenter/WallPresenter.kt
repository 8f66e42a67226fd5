package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.plugin.markettip.manager.MarketTipManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 推广墙：读取应用自带的推广应用列表，点击后进入上架市场引导
 */
class WallPresenter(private val onLogos: (List<WeMediaData>) -> Unit) : AdWallPresenter {

    override fun initData() {
        ThreadManager.run {
            val logos = loadLogos()
            HandlerUtil.post { onLogos(logos) }
        }
    }

    private fun loadLogos(): List<WeMediaData> {
        return try {
            BBHelper.getAppContext().assets.open(LOGOS_FILE).bufferedReader().use {
                Gson().fromJson<List<WeMediaData>>(it, object : TypeToken<List<WeMediaData>>() {}.type)
            } ?: emptyList()
        } catch (e: Exception) {
            LogUtil.e(TAG, "no wall logos: $e")
            emptyList()
        }
    }

    override fun onItemClick(context: Context, data: WeMediaData, position: Int) {
        AnalysisManager.recordEvent(EVENT_CLICK, data.appKey, (position + 1).toString())
        // the guide's Install opens the app's store page, cancelling it opens nothing
        WeMediaClickCallbackManager.getInstance().actionState(0, emptyMap(), {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.appKey)))
        }, null)
        MarketTipManager.getInstance().show(data.appKey, data.appName, FROM)
    }

    companion object {
        private const val TAG = "WallPresenter"
        private const val LOGOS_FILE = "ninelogo/logos.json"
        private const val EVENT_CLICK = "9Logo_click"
        private const val FROM = "9Logo"
    }
}
