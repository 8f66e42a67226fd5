/*
 * Hosts the interstitial on its own page. It shows the ad from initView with a listener that
 * finishes the page, and passes resume, pause, back and destroy on to InterstitialHelper.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R

/**
 * The page of the interstitials that are shown as a page of their own (hybrid ads).
 */
class NativeInterstitialActivity : BaseAppActivity() {

    private var isCallClose = false

    override fun initContentView(): View = View.inflate(this, R.layout.adbase_native_interstitial_view, null)

    override fun initView() {
        super.initView()
        InterstitialHelper.show(this, InterstitialPageListener { finish() })
    }

    override fun onResume() {
        super.onResume()
        InterstitialHelper.onResume(this)
    }

    override fun onPause() {
        InterstitialHelper.onPause(this)
        super.onPause()
    }

    override fun onBackPressed() {
        // The helper may consume the back press while the ad is up.
        if (!InterstitialHelper.interceptBackPress()) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // The flag makes close reach InterstitialHelper only once, even when both the listener's
        // finish and another finish run.
        if (!isCallClose) {
            isCallClose = true
            InterstitialHelper.close(this)
        }
        super.finish()
    }

    override fun onDestroy() {
        InterstitialHelper.onDestroy()
        super.onDestroy()
    }
}
