/*
 * Shows one agreement page, described by an AgreementInfoBean passed in as JSON, inside a WebView
 * under a title bar. The page can be a remote URL loaded directly, HTML fetched through the
 * helper's API and cached to a local file, or a local file or bundled asset. Startup runs in this
 * order: onCreate parses the bean and binds the views, configWebView and initViews set them up,
 * and scheduleLoad defers the first loadOrFinish. The hasError flag is shared by the WebView
 * callbacks and the show* methods to decide whether the progress view, the page or the fail view
 * is visible.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileUtil
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

/**
 * Open so that the portrait variant started from start() can reuse this whole flow.
 */
open class AgreementTitleActivity : BaseActivity() {

    private lateinit var webView: WebView

    /**
     * Loading overlay; only one of progressBar, failView and webView is made visible at a time by
     * the show* methods.
     */
    private lateinit var progressBar: RelativeLayout
    private lateinit var failView : View



    private lateinit var titleView: TextView
    private lateinit var backView: View

    /**
     * Set by showFailView and cleared by showProgress and onPageStarted; onPageFinished reveals
     * the page only while it is false.
     */
    private var hasError = false
    /**
     * Assigned in onCreate before any view work, so every method below may read it; onCreate
     * finishes early when the extra is empty.
     */
    private lateinit var infoBean: AgreementInfoBean
    /**
     * Holds only the latest subscription, first the timer and then the page fetch, so finish()
     * disposes whichever is still pending.
     */
    private var disposable: Disposable? = null


    private fun showWebView() {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        failView.visibility = View.GONE
    }

    /**
     * Side effect: on success this already starts loading the local page into the WebView, so
     * callers only adjust visibility afterwards.
     */
    private fun hasLocalContent(): Boolean {
        return infoBean.getLocalPath()?.let { loadLocalPage(it) } ?: false
    }

    /**
     * Clears hasError so that a later onPageFinished is allowed to reveal the page.
     */
    private fun showProgress() {
        hasError = false
        progressBar.visibility = View.VISIBLE
        failView.visibility = View.GONE
        webView.visibility = View.GONE
    }

    @SuppressLint("AddJavascriptInterface")
    private fun configWebView(webView: WebView, titleView: TextView, infoBean: AgreementInfoBean) {
        val webSettings: WebSettings = webView.settings
        //支持缩放
        webSettings.setSupportZoom(true)
        //设置WebView是否支持Zoom
        webSettings.builtInZoomControls = false
        // 告诉该WV是否支持viewportmeta的size标签，true是支持
        webSettings.useWideViewPort = infoBean.isWideViewPort()
        //缩放到合适大小
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        //不阻塞网络图片加载
        webSettings.blockNetworkImage = false
        //设置LocalStroage或Sessionstorage可用
        webSettings.domStorageEnabled = true
        //不允许file协议访问
        webSettings.allowFileAccess = false
        //不允许file协议访问http
        webSettings.allowFileAccessFromFileURLs = false

        //不允许file协议的内容跨域访问互联网。
        webSettings.allowUniversalAccessFromFileURLs = false

        //设置页面的缩放百分比
        webSettings.textZoom = 100

        //不保存密码，不使用密码组件。
        webSettings.savePassword = false
        //修改Ua，增加内核标示。
        webSettings.userAgentString = webSettings.userAgentString + "/Kernell1100"

        //移除不安全的JS接口。
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        // The chrome client gets the title view and bean so page events can update the title bar.
        webView.webChromeClient = TitleChromeClient(titleView, infoBean)

        // Error callbacks route through onUrlResult, and page loads toggle hasError so a failed
        // load keeps the fail view up.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //如果有一次出错那么就不显示内容
                if (!hasError) {
                    showWebView()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hasError = false
            }

            // Both onReceivedError overloads are kept: this one is called on newer platform
            // levels, the one below on older ones.
            override fun onReceivedError(view: WebView?,
                                         request: WebResourceRequest?,
                                         error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                onUrlResult(request?.url.toString())
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                onUrlResult(failingUrl)
            }

            // On Lollipop and later, every link with a URL is opened in a new agreement screen
            // instead of navigating this WebView; returning true stops the WebView from loading it
            // itself.
            override fun shouldOverrideUrlLoading(view: WebView?,
                                                  request: WebResourceRequest?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    request?.url?.let {
                        openInAgreementView(infoBean, it.toString())
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Older platforms call only this overload, so the version check mirrors the one above
            // and each link is handled exactly once.
            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    url?.let {
                        openInAgreementView(infoBean, it)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * Non-asset links go to the helper's openPage when the bean asks for it; asset links, or any
     * link when openInHelper is false, open as a new agreement screen with this page's title
     * colors and view type.
     */
    private fun openInAgreementView(infoBean: AgreementInfoBean, url: String) {
        if (infoBean.isOpenInHelper() && !url.startsWith("file:///android_asset/")) {
            AgreementHelper.instance.openPage(this, url)
        } else {
            AgreementManager.Builder(0).asTitleView(
                null, infoBean.getTitleColor(),
                infoBean.getBackgroundColor()
            ).setViewType(infoBean.getViewType())
                .setScreenAuto()
                .setUrl(url).also { builder ->
                    AgreementHelper.instance.prepareBuilder(this, builder)
                }.let {
                    AgreementInfoBean(it)
                }.let {
                    AgreementHelper.instance.openBean(this, it)
                }
        }
    }

    /**
     * An error for a URL other than the bean's main URL shows the fail view. An error for the main
     * URL, or a null URL, falls back to local content, and the progress view stays up until
     * onPageFinished reveals it.
     */
    private fun onUrlResult(url: String?) {
        if (url != null && !TextUtils.equals(url, infoBean.getUrl())) {
            showFailView()
        } else {
            if (hasLocalContent()) {
                showProgress()
            } else {
                showFailView()
            }
        }
    }

    /**
     * The entry point for both the first load and retries from the fail view; the activity
     * finishes when the bean has neither a URL nor readable local content.
     */
    private fun loadOrFinish() {
        showProgress()
        if (!loadContent()) {
            finish()
        }
    }

    /**
     * Defers the first load briefly on the main thread; the subscription is stored so finish() can
     * cancel it if the user leaves first.
     */
    private fun scheduleLoad() {
        Observable.timer(100L, TimeUnit.MICROSECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(t: Long) {
                    loadOrFinish()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    /**
     * A null URL goes straight to the local fallback through onUrlResult. With no API available,
     * the URL is loaded directly and shown at once.
     */
    private fun loadRemote() {
        val url = infoBean.getUrl()
        if (url == null) {
            onUrlResult(null)
            return
        }


        val api = AgreementHelper.instance.getApi()
        if (api == null) {
            //直接加载网页链接。
            webView.loadUrl(url)
            showWebView()
            return
        }
            // Fetches the raw page body off the main thread and handles it on the main thread,
            // where the WebView may be touched.
            api.fetchPage(url).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {
                }

                override fun onNext(t: ResponseBody) {
                    showWebView()
                    // When a local path exists, the downloaded body is cached under the same path
                    // that loadLocalPage checks first, so later offline opens show the newest
                    // copy.
                    val path = infoBean.getLocalPath()
                        if (path != null) {
                            val localPath = when {
                            path.startsWith("file:///android_asset/web/") -> {
                                val tmp = path.replace("file:///android_asset/web/", "")
                                "${AgreementFileUtil.instance.getRootPath()}web/$tmp"
                            }
                            path.startsWith("file:///android_asset/") -> {
                                val tmp = path.replace("file:///android_asset/", "")
                                "${AgreementFileUtil.instance.getRootPath()}web/$tmp"
                            }
                            else -> {
                                path
                            }
                        }
                        val content = t.string()
                        if (!TextUtils.isEmpty(content)) {
                            AgreementFileUtil.instance.saveFile(localPath,
                                content.toByteArray())

                            val html = AgreementFileUtil.instance.buildHtml(content, infoBean)
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                        } else if (!hasLocalContent()) {
                            showFailView()
                        }
                    } else {
                        val content = t.string()
                        if (!TextUtils.isEmpty(content)) {
                            val html = AgreementFileUtil.instance.buildHtml(content, infoBean)
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                        } else {
                            showFailView()
                        }
                    }
                }

                // Fetch failures are logged and then treated like an error on the main URL, which
                // tries local content.
                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)
                    onUrlResult(null)
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    /**
     * Used only for beans that require the network.
     */
    private fun loadRemoteOrLocal() {
        if (!NetUtil.isNetActive()) {
            // With no network, only local content is tried; if none exists the fail view is shown
            // so the user can retry.
            if (!hasLocalContent()) {
                showFailView()
            }
        } else {
            loadRemote()
        }
    }

    /**
     * Returns true only when non-empty content was found and handed to the WebView. For asset
     * paths the cached copy under the root's web folder is preferred, using the same mapping as
     * loadRemote, and the bundled asset is read otherwise.
     */
    private fun loadLocalPage(path: String): Boolean {
        var content: String? = null
        if (path.startsWith("file:///android_asset/")) {
            var modifyPath = if (path.startsWith("file:///android_asset/web/")) {
                path.replace("file:///android_asset/", AgreementFileUtil.instance.getRootPath())
            } else {
                path.replace("file:///android_asset/", "${AgreementFileUtil.instance.getRootPath()}web/")
            }
            if (AgreementFileUtil.instance.exists(modifyPath)) {
                content = AgreementFileUtil.instance.readFile(modifyPath)
            } else {
                val name = path.replace("file:///android_asset/", "")
                content = AgreementFileUtil.instance.readAsset(name)
            }
        } else {
            content = AgreementFileUtil.instance.readFile(path)
        }
        // Both the remote and local paths wrap raw content through buildHtml with the bean and
        // load it with a null base URL.
        if (content != null && !TextUtils.isEmpty(content)) {
            val html = AgreementFileUtil.instance.buildHtml(content, infoBean)
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            return true
        }
        return false
    }

    private fun initViews() {
        titleView.text = infoBean.getTitle()
        // Zero means no custom color, so the layout's default title color and background are kept.
        if (infoBean.getTitleColor() != 0) {
            titleView.setTextColor(infoBean.getTitleColor())
        }

        if (infoBean.getBackgroundColor() != 0) {
            findViewById<View>(R.id.v_notch)?.setBackgroundColor(infoBean.getBackgroundColor())
            findViewById<ViewGroup>(R.id.rl_top_area)?.setBackgroundColor(infoBean.getBackgroundColor())
        }

        //为刘海屏手机增加相关的适配，默认为0的话就没效果。
        val notchHeight = NotchScreenUtil.getNotchSize(BBHelper.getAppContext())
        if (notchHeight != 0) {
            // Layout type 2 passes the notch height to adapterView4RL for both the back button and
            // the WebView; other layouts pass it for the v_notch spacer view only.
            if (infoBean.getLayoutType() == 2) {
                LayoutUtil.adapterView4RL(backView,
                    0f,
                    0f, notchHeight.toFloat(), 0f, 0f, 0f)
                LayoutUtil.adapterView4RL(webView,
                    0f,
                    0f, notchHeight.toFloat(), 0f, notchHeight.toFloat(), 0f)
            } else {
                LayoutUtil.adapterView4RL(findViewById(R.id.v_notch),
                    0f,
                    notchHeight.toFloat())
            }
        }

        // Clicking back closes the screen through finish(), which also cancels any pending load.
        backView.setOnTouchListener(BackTouchListener())
        backView.setOnClickListener {
            finish()
        }
    }

    private fun showFailView() {
        hasError = true
        failView.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * A non-empty URL always returns true, because the outcome then arrives asynchronously.
     * Without a URL the result depends on reading the local path synchronously, and false makes
     * loadOrFinish close the activity.
     */
    private fun loadContent(): Boolean {

        //直接加载网页链接。
        if (!infoBean.getUrl().isNullOrEmpty()) {

            // Beans that do not require the network skip the fetch and cache steps and let the
            // WebView load the URL itself.
            if (infoBean.isNetRequired()) {
                loadRemoteOrLocal()
            } else {
                webView.loadUrl(infoBean.getUrl())
            }

            return true
        }

        val path = infoBean.getLocalPath() ?: return false
        if (path.isNullOrEmpty()) {
            return false
        }
        // Unlike loadLocalPage, this branch reads the bundled asset directly and never checks for
        // a cached copy.
        var content: String? = if (path.startsWith("file:///android_asset/")) {
            val name = path.replace("file:///android_asset/", "")
            AgreementFileUtil.instance.readAsset(name)
        } else {
            AgreementFileUtil.instance.readFile(path)
        }

        if (content != null && !TextUtils.isEmpty(content)) {
            content = AgreementFileUtil.instance.buildHtml(content, infoBean)
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            return true
        }
        return false
    }

    /**
     * Disposing first stops a pending timer or fetch from updating views after the activity has
     * finished; the fade transition matches the one used in start().
     */
    override fun finish() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "data" extra is the bean JSON written by start(); if it is missing or empty the
        // screen closes before any view is bound.
        val bean = intent.getStringExtra("data")
        if (TextUtils.isEmpty(bean)) {
            finish()
            return
        }

        infoBean = Gson().fromJson(bean, AgreementInfoBean::class.java)
        setContentView(R.layout.agreement_activity_title)

        titleView = findViewById(R.id.tv_title)
        backView = findViewById(R.id.rl_back)
        webView = findViewById(R.id.wv)
        progressBar = findViewById(R.id.rl_pb)
        failView = findViewById(R.id.netErrorView)
        // Tapping the fail view retries the whole load through loadOrFinish.
        failView.setOnTouchListener(FailTouchListener())
        failView.setOnClickListener {
            loadOrFinish()
        }
        // Configuration and view setup must come after the findViewById calls above, because the
        // lateinit views are used there.
        configWebView(webView, titleView, infoBean)
        initViews()
        scheduleLoad()
    }

    companion object {
        /**
         * Layout type 1 opens the portrait subclass and every other type opens this class. The
         * bean crosses the Intent as Gson JSON under "data".
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val beanStr = Gson().toJson(bean)
            val intent = if (bean.getLayoutType() == 1) {
                //竖屏界面模式。
                Intent(activity, AgreementTitlePortraitActivity::class.java)
            } else {
                Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", beanStr)

            // A non-zero request code starts the screen for a result with that code, while zero
            // starts it without one.
            if (bean.getRequestCode() != 0) {
                activity.startActivityForResult(intent, bean.getRequestCode())
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
