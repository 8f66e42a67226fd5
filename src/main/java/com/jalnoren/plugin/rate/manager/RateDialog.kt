/*
 * Carries out the two outcomes of the rate guide. showGoogleRate records the event, marks the user
 * as rated and opens a store link, falling back from the store app to the web page. postFeedback
 * posts the feedback as a form and reports the outcome with a toast.
 */
package com.jalnoren.plugin.rate.manager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.jalnoren.app.App
import com.jalnoren.plugin.rate.R
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 评分：跳转应用商店评分页，或提交用户反馈
 */
class RateDialog {

    /** A high rating: the user is taken to the store page, then the guide is dismissed. */
    fun show(activity: Activity?, onDismiss: () -> Unit) {
        // An empty link makes showGoogleRate open this app's store page, tagged as coming from the
        // guide.
        showGoogleRate("", "rate_guide", activity)
        onDismiss()
    }

    /** Opens the given store link, or this app's store page when the link is empty. */
    fun showGoogleRate(link: String?, from: String?, activity: Activity?) {
        RateDialogManager.getInstance().recordEvent("4", from.orEmpty())
        // The user is marked as rated before the store opens, so canShowRateDialog stays false
        // from now on, even if opening fails.
        RateDialogManager.getInstance().markRated()
        val url = if (link.isNullOrEmpty()) "market://details?id=" + BBHelper.getPackageName() else link
        try {
            openUrl(activity, url)
        } catch (e: ActivityNotFoundException) {
            // no store app: the web page of the store
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + BBHelper.getPackageName())
        }
    }

    private fun openUrl(activity: Activity?, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Without an activity, the app context starts the intent, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            BBHelper.getAppContext().startActivity(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /** Sends the feedback to the app's service; a toast tells the user how it went. */
    fun postFeedback(content: String?, contact: String?, extra: String?) {
        val server = UrlUtil.getURL4JalnorenManager()
        // With no server configured, nothing is sent and the user sees the failure toast at once.
        if (server.isEmpty()) {
            LogUtil.e(TAG, "no feedback server set (JALNOREN_MANAGER_URL)")
            toast(R.string.rate_feedback_fail)
            return
        }
        // Null fields are sent as empty strings. Package name, version code and channel are always
        // added.
        val body = FormBody.Builder()
            .add("content", content.orEmpty())
            .add("contact", contact.orEmpty())
            .add("extra", extra.orEmpty())
            .add("packageName", BBHelper.getPackageName())
            .add("versionCode", App.get().versionCode.toString())
            .add("channel", App.get().channel.orEmpty())
            .build()
        // FEEDBACK_PATH is appended with no separator, so the server URL must carry its own
        // trailing slash.
        val request = Request.Builder().url(server + FEEDBACK_PATH).post(body).build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.e(TAG, "feedback failed: $e")
                toast(R.string.rate_feedback_fail)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is not read, so the response is closed first; only the HTTP status
                // decides which toast appears.
                response.close()
                toast(if (response.isSuccessful) R.string.rate_feedback_success else R.string.rate_feedback_fail)
            }
        })
    }

    private fun toast(resId: Int) {
        // OkHttp callbacks run off the main thread, so the toast is posted to the UI thread first.
        UIUtil.postTaskSafely { ToastUtil.showToastShort(resId) }
    }

    companion object {
        private const val TAG = "RateDialog"
        private const val FEEDBACK_PATH = "api.php/v4/post_feedback"
    }
}
