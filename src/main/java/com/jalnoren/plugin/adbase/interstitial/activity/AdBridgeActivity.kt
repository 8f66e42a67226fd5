/*
 * Opens as a plain frame, optionally shows a loading layout for two seconds, then asks
 * InterstitialHelper to show the ad. When the provider shows the ad on a page of its own, this
 * page only waits underneath. Its next pause marks that it has been left, and the following resume
 * finishes it without closing or destroying the helper's ad, because the other page owns that ad.
 */
package com.jalnoren.plugin.adbase.interstitial.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper
import com.jalnoren.plugin.adbase.interstitial.InterstitialPageListener
import com.jalnoren.widget.loading.InterstitialAdLoadingLayout

/**
 * The page an interstitial shows on: first the loading countdown when asked for, then the ad
 * (here, or on NativeInterstitialActivity); it closes when the ad is over.
 */
class AdBridgeActivity : BaseAppActivity() {

    companion object {
        private const val KEY_SHOW_LOADING = "isShowLoading"
        private const val LOADING_TIME = 2000L

        @JvmStatic
        fun toActivity(activity: Activity, isShowLoading: Boolean) {
            activity.startActivity(Intent(activity, AdBridgeActivity::class.java).putExtra(KEY_SHOW_LOADING, isShowLoading))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        }
    }

    private var loadingLayout: InterstitialAdLoadingLayout? = null
    private var isOnOtherPage = false
    /**
     * Copied from isOnOtherPage only at pause. This keeps the first resume from finishing the page
     * even when showAd already ran in initView.
     */
    private var isLeftForOtherPage = false
    private var isCallClose = false
    private val pageListener = InterstitialPageListener { finish() }
    private val showAd = Runnable {
        loadingLayout?.hideLoading()
        isOnOtherPage = InterstitialHelper.getProvider().isShowActivity()
        InterstitialHelper.showByBridge(this, pageListener)
    }

    override fun initContentView(): View = FrameLayout(this).apply {
        // A missing extra means no loading layout.
        if (intent.getBooleanExtra(KEY_SHOW_LOADING, false)) {
            loadingLayout = InterstitialAdLoadingLayout(this@AdBridgeActivity).also { addView(it) }
        }
    }

    override fun initView() {
        super.initView()
        val loading = loadingLayout
        if (loading == null) {
            showAd.run()
        } else {
            loading.showLoading()
            // The delayed show is posted on the loading view, so finish removes it from there if
            // the page closes during the countdown.
            loading.postDelayed(showAd, LOADING_TIME)
        }
    }

    override fun onResume() {
        super.onResume()
        // back from NativeInterstitialActivity: the ad is over
        if (isLeftForOtherPage) {
            finish()
            return
        }
        InterstitialHelper.onResume(this)
    }

    override fun onPause() {
        isLeftForOtherPage = isOnOtherPage
        InterstitialHelper.onPause(this)
        super.onPause()
    }

    override fun onBackPressed() {
        if (!InterstitialHelper.interceptBackPress()) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        if (!isCallClose) {
            isCallClose = true
            loadingLayout?.removeCallbacks(showAd)
            // When the ad lives on the other page, that page closes it.
            if (!isOnOtherPage) {
                InterstitialHelper.close(this)
            }
        }
        super.finish()
    }

    override fun onDestroy() {
        // By the same rule, the other page destroys its own ad.
        if (!isOnOtherPage) {
            InterstitialHelper.onDestroy()
        }
        super.onDestroy()
    }
}
