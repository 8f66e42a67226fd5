/*
 * Static helpers that read the app context from BBHelper: a tablet check, timestamp formatting, a
 * double-click guard, opening a URL in a browser and a no-network toast. The context-based ones
 * return false or do nothing when there is no context. isFastClick shares one lastClickTime across
 * all callers.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

object CommonHelper {

    /**
     * Time in milliseconds of the last click that isFastClick accepted.
     */
    private var lastClickTime: Long = 0

    /**
     * 是否平板
     */
    val isTablet: Boolean
        get() = BBHelper.getAppContext()
            ?.let { context ->
                val xlarge = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                // Large and extra-large screen size classes both count as tablet.
                xlarge >= Configuration.SCREENLAYOUT_SIZE_LARGE
            } ?: false

    /**
     * 时间戳转日期
     * @param format 日期格式
     * @param millis 时间戳
     */
    fun millsToDate(format: String, millis: String): String = try {
        // Uses the default locale and time zone; a non-numeric millis or bad pattern ends in the
        // catch and returns an empty string.
        val simpleDateFormat = SimpleDateFormat(format)
        val date = Date(millis.toLong())
        simpleDateFormat.format(date)
    } catch (t: Throwable) {
        t.printStackTrace()
        ""
    }

    /**
     * 判断是否是快速双击
     */
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        // E.g. accepted click at 1000 and a new one at 1500 gives 500, so true and lastClickTime
        // stays 1000; a gap of 0 or of 800 and more is accepted and recorded.
        return if (time - lastClickTime in 1..799) {
            true
        } else {
            lastClickTime = time
            false
        }
    }


    /**
     * 通过浏览器打开网页
     */
    fun openBrowser(url: String) {
        val context = BBHelper.getAppContext() ?: return
        try {
            if (url.isNotEmpty()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Needed to start an activity from a context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.parse(url)
                intent.data = uri
                // A missing handler for the URI throws, which is caught and printed below.
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun showNoNetToast() {
        BBHelper.getAppContext()?.let { context ->
            ToastUtil.showToastLong(context.getString(R.string.pc_common_no_net))
        }
    }

}
