package com.ralbetec.jalnoren.agreement.core.activity

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean

/**
 * Shows the page's own title in the title bar when the agreement has none.
 */
class TitleChromeClient(private val titleView: TextView, private val infoBean: AgreementInfoBean) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (TextUtils.isEmpty(infoBean.getTitle()) && !TextUtils.isEmpty(title)) {
            titleView.text = title
        }
    }
}
