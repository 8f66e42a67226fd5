/*
 * Shows a network-error screen whose layout depends on whether the default locale is exactly
 * Simplified Chinese (China). The init block inflates the base layout and then one of two
 * ViewStubs. For any other locale it also moves the error image according to screen orientation.
 * setOnClickListener checks the locale again, so the listener is attached either to the whole view
 * or only to the inner button.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub

import com.ralbetec.jalnoren.agreement.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

import java.util.Locale

class AgreementNetErrorView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AutoRelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.agreement_net_error_view, this)
        val isChina = isChineseLocale()
        ((if (isChina) findViewById<View>(R.id.vsNetErrorInland) else findViewById<View>(R.id.vsNetErrorOversea)) as ViewStub).inflate()
        // 海外版根据屏幕方向调整错误图片的边距
        if (!isChina) {
            // When the context is null, landscape is assumed, so the smaller value of 70 is used.
            val orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_LANDSCAPE
            // Only the fourth of the six values changes: 70 in landscape and 379 otherwise. The
            // other five stay zero.
            LayoutUtil.adapterView4RL(
                findViewById(R.id.iv_error),
                0f, 0f, 0f,
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) 70f else 379f,
                0f, 0f
            )
        }
    }

    /**
     * Both language and country must match. "zh" with country "TW", or "zh" with no country,
     * counts as overseas.
     */
    private fun isChineseLocale() = Locale.getDefault().let {
        TextUtils.equals(Locale.CHINA.language, it.language) && TextUtils.equals(Locale.CHINA.country, it.country)
    }

    /**
     * The locale is re-read on every call, so the target of the click matches the stub that init
     * inflated.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (isChineseLocale())
            super.setOnClickListener(listener)
        else {
            findViewById<View>(R.id.vClickBtn).setOnClickListener(listener)
        }
    }


}
