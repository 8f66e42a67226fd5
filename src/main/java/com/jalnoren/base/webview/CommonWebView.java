/*
 * Hosts one web view, created by WebViewManager, inside a RelativeLayout, and stacks an optional
 * error view and an optional loading view over it. The constructor runs init, which adds the web
 * view first and the overlays after it, then wires page, chrome and download callbacks that switch
 * those overlays on and off. Page script reaches the host through JsOperation, and native results
 * go back as javascript: URLs. The host must forward onResume, onPause, onDestroy and
 * onActivityResult; onResume and onPause subscribe and unsubscribe the parent-verify bus listener.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.baseservice.R;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.bean.WebViewParentCheckResultBean;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 描述	:CommonWebView  WebView公共封装
 * 备注	:
 * 具体封装webview，由baseActivity中调用
 */

public abstract class CommonWebView extends RelativeLayout {
    /**
     * Null when WebViewManager returned no view, and again after onDestroy; every public entry
     * checks it so those calls do nothing.
     */
    private IBaseWebView mIBaseWebView;
    private View mErrorView;
    private View mLoadingView;
    /**
     * Set by onReceivedTitle and read by JsOperation.getWebTitle, so it holds the last title the
     * page reported, or null before any.
     */
    private String mWebViewTitle;
    protected abstract void finish();
    /** 如果需要使用父母验证存储的observable  **/
    private Subscription mParentVerifyObservable;
    private String mUrl;
    /** 是否给webview设置header，即是否开启header属性 **/
    private boolean mAddHeader;
    /** 存储header的map集合 **/
    private Map<String, String> mHeaders = new HashMap<>();
    /** 是否使用CustomTab **/
    private boolean isUseCustomTab;
    /**
     * Request code passed to startActivityForResult by openFileChooser and matched again in
     * onActivityResult.
     */
    public final static int REQUEST_CODE_4_PICK_IMAGE = 1001;

    /**
     * Inner class, so every callback reads and drives the enclosing view's web view, overlays and
     * finish().
     */
    class JsOperation extends BaseJsOperation {

        JsOperation(Context context) {
            super(context);
        }

        @Override
        protected String getWebTitle() {
            return mWebViewTitle;
        }

        @Override
        public void goBackImpl() {
            // Posted to the UI thread because goBack touches the web view and the error view.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @Override
        public boolean closePageImpl() {
            finish();
            return true;
        }

        @Override
        public void startLoadingImpl() {
            showLoadingLayout();
        }

        @Override
        public void stopLoadingImpl() {
            hideLoadingLayout();
        }

        @Override
        public void updateInstallState(String account, String game) {}

        @Override
        protected void updatePayResult(final int resultCode, final String payInfo) {
            super.updatePayResult(resultCode, payInfo);
            // The script is loaded on the UI thread; the values are inlined in quotes, e.g.
            // resultCode 0 and payInfo ok give javascript:updatePayResult('0','ok').
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BBLogUtil.e("javascript:updatePayResult('" + resultCode + "','" + payInfo + "')");
                    if (mIBaseWebView == null) {
                        return;
                    }
                    try {
                        mIBaseWebView.loadUrl("javascript:updatePayResult('" + resultCode + "','" + payInfo + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }


    public CommonWebView(Context context) {
        this(context, null, false);
    }

    /**
     * isUseCustomTab is stored before init() because init passes isUseCustomTab() to
     * WebViewManager.
     */
    public CommonWebView(Context context, AttributeSet attributeSet, Boolean isUseCustomTab) {
        super(context, attributeSet);
        this.isUseCustomTab = isUseCustomTab;
        init();
    }

    /**
     * 初始化
     * 先初始化整个webView并且添加到界面上，如果有errorView或者LoadingView也添加
     * 然后初始化webView的配置，设置清理返回值等
     */
    private void init() {
        // init calls overridable methods (getJsOperation, isOwnAd, isUseCustomTab, getErrorView,
        // getLoadingView, getDefaultVideoPoster) during construction, so subclass overrides run
        // before the subclass's own fields are set.
        mIBaseWebView = WebViewManager.get().createBaseWebView(getContext(), getJsOperation(), isOwnAd(), isUseCustomTab());
        if (mIBaseWebView != null) {
            View webView = mIBaseWebView.getWebView();
            webView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.addView(webView);
        }
        // Overlays are added after the web view, so they draw above it.
        mErrorView = getErrorView();
        if (mErrorView != null) {
            addView(mErrorView);
        }
        mLoadingView = getLoadingView();
        if (mLoadingView != null) {
            addView(mLoadingView);
        }
        // Listeners are wired last, after the overlay fields are set, because the callbacks read
        // them.
        initWebView();
        initErrorView();
    }

    /**
     * 获取操作js
     *
     * @return BaseJsOperation
     */
    protected BaseJsOperation getJsOperation() {
        return new JsOperation(getContext());
    }

    public Bitmap getDefaultVideoPoster(){
        return null;
    }
    /**
     * 是否为自有广告，默认false
     * @return boolean
     *
     */
    public boolean isOwnAd() {
        return false;
    }

    /**
     * 获取加载的view
     *
     * @return LoadingView
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * 获取显示的错误网络view，默认使用默认布局，加载失败时返回null
     * @return 错误网络view
     */
    protected View getErrorView() {
        try {
            // Inflated with a null parent, so the layout params are set by hand to fill this
            // layout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_webview_error, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isUseCustomTab(){
        return isUseCustomTab;
    }

    /**
     * 重新加载
     */
    public void reload() {
        if(mIBaseWebView != null){
            mIBaseWebView.reload();
        }
    }

    //初始化webView的配置，设置清理返回值等
    private void initWebView() {
        initWebViewClient();
        initWebViewChromeClient();
        initWebViewDownloadListener();
    }


    //初始化errorView
    private void initErrorView() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理显示的错误View
                clickErrorView();
            }
        });
    }

    //处理onclickErrorView事件
    private void clickErrorView() {
        // With no network it only shows a toast; otherwise loadUrl(null) falls back to mUrl and
        // retries the last page.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(getContext().getString(R.string.setting_net));
            return;
        }
        loadUrl(null);
    }

    //加载webView的client属性
    private void initWebViewClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {
                showLoadingLayout();
            }

            @Override
            public void onPageFinished(IBaseWebView baseWebView, String url) {
                hideLoadingLayout();
            }

            @Override
            public void onReceivedError(IBaseWebView baseWebView, int errorCode, String description, String failingUrl) {
                showErrorLayout();
            }

            @Override
            public void onReceivedSslError(IBaseWebView baseWebView) {

            }
        });
    }

    /**
     * 显示错误的界面
     */
    public void showErrorLayout() {
        // Loading is hidden first so the two overlays are never shown together.
        hideLoadingLayout();
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(VISIBLE);
    }


    /**
     * 隐藏错误的界面
     */
    public void hideErrorLayout() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(GONE);
    }

    /**
     * 显示loading的界面
     * 当errorLayout显示的时候，就不显示了
     */
    private void showLoadingLayout() {
        // An error view that is visible blocks the spinner, which is why loadUrl hides the error
        // before it shows loading.
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏loading的界面
     */
    private void hideLoadingLayout() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }


    //初始化webView的chromeClient
    private void initWebViewChromeClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setDefaultVideoPoster(getDefaultVideoPoster());
        // onProgressChanged is empty, so the loading overlay follows only page start, finish and
        // error.
        mIBaseWebView.setBBWebChromeClient(new IWebViewChromClient() {
            @Override
            public void onProgressChanged(IBaseWebView baseWebView, int progress) {
            }

            @Override
            public void onReceivedTitle(IBaseWebView baseWebView, String title) {
                mWebViewTitle = title;
            }

            @Override
            public void openFileChooser() {
                // The cast needs this view's context to be an Activity; the picked image comes
                // back through the host's onActivityResult.
                Intent intent = BBFileUtil.choosePicture();
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_4_PICK_IMAGE);
            }
        });
    }

    /**
     * 接收选择图片的返回值
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        intent数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_4_PICK_IMAGE) {
            Uri[] uris = null;
            try {
                // Any result other than RESULT_OK cancels the pending upload, so the page's file
                // request is always answered.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String stringData = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // A multi-pick fills one Uri per clip item; a data string, if present,
                        // then replaces that array with its single parsed Uri.
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                Uri uri = item.getUri();
                                uris[i] = uri;
                            }
                        }
                        if (stringData != null) {
                            uris = new Uri[]{Uri.parse(stringData)};
                        }

                    }
                    // uris stays null when the intent carried no data, and that null is passed on
                    // to upload.
                    mIBaseWebView.upload(uris);
                } else {
                    mIBaseWebView.cancelUpload();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIBaseWebView == null) {
                    return;
                }
                mIBaseWebView.cancelUpload();
            }
        }
    }


    private void initWebViewDownloadListener() {
        if (mIBaseWebView != null) {
            mIBaseWebView.setBBDownloadLintener(new IWebViewDownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Either route opens the URL with ACTION_VIEW instead of downloading in place;
                    // FLAG_ACTIVITY_NEW_TASK is needed when starting from a context that may not
                    // be an Activity.
                    if (ShellCmdBuilder.isCmdStartActivity()) {
                        ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }



    /**
     * 当时需要webViewGoBack
     *
     * @return 返回值是需要判断是否消耗true
     */
    public boolean goBack() {
        // Returns true only when the web view had history and went back, so the host knows whether
        // the back press was consumed.
        if(mIBaseWebView == null){
            return false;
        }
        if (mIBaseWebView.webViewCanGoBack()) {
            mIBaseWebView.webViewGoBack();
            // The error overlay is cleared because the earlier page may load fine.
            hideErrorLayout();
            return true;
        }
        return false;
    }

    public void loadUrl(String url){
        if(mIBaseWebView == null){
            return;
        }
        // An empty or null argument falls back to mUrl; if both are empty it returns, with a toast
        // only in debug builds.
        if(TextUtils.isEmpty(url)){
            url = mUrl;
        }
        if(TextUtils.isEmpty(url)){
            if(BBHelper.isDebug()){
                ToastUtil.showToastShort("Url地址为空");
            }
            return;
        }
        mUrl = url;
        if(!TextUtils.isEmpty(url)){
            hideErrorLayout();
            showLoadingLayout();
            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }
            // Headers are sent only after openHeader(true), whatever addHeader has stored.
            if(mAddHeader){
                WebData webData = new WebData(url, mHeaders);
                mIBaseWebView.loadUrl(webData.getUrl(), webData.getHeaders());
            }else {
                mIBaseWebView.loadUrl(url);
            }
        }
    }

    public void addHeader(String key,String value){
        // A repeated key replaces the earlier value, since this is a HashMap.
        mHeaders.put(key,value);
    }

    public void openHeader(boolean isAddHeader){
        this.mAddHeader = isAddHeader;
    }

    public void onPause(){
        if(mIBaseWebView != null){
            mIBaseWebView.onPause();
        }
        // The bus listener lives only while resumed, so results sent while paused are not
        // delivered by this subscription.
        unregisterParentVerifyObservable();
    }


    public void onResume(){
        if(mIBaseWebView != null){
            mIBaseWebView.onResume();
        }
        registerParentVerifyObservable();
    }

    /**
     * 销毁webView
     */
    public void onDestroy() {
        // removeAllViews also removes the overlays; nulling the field turns later calls into
        // no-ops.
        if(mIBaseWebView != null && mIBaseWebView.getWebView() != null){
            removeAllViews();
            mIBaseWebView.destroy();
            mIBaseWebView = null;
        }
    }

    private void registerParentVerifyObservable() {
        // The null check makes repeated onResume calls keep a single subscription.
        if(mParentVerifyObservable == null){
            mParentVerifyObservable = RxBus.get().<String>autoUnRegister("WEBVIEW_PARENT_VERIFY",String.class).subscribe(
                    (String verifyResultStr) -> {
                        BBLogUtil.webView("registerParentVerifyObservable");
                        if(mIBaseWebView != null){
                            BBLogUtil.webView(verifyResultStr);
                            // The bus string is parsed as JSON; a null bean or an empty method
                            // name ends it with a log entry.
                            WebViewParentCheckResultBean resultBean = new Gson().fromJson(verifyResultStr,WebViewParentCheckResultBean.class);
                            if(resultBean == null || TextUtils.isEmpty(resultBean.getCallMethodName())){
                                BBLogUtil.webView("registerParentVerifyObservable getCallMethodName error");
                                return;
                            }
                            // Calls the named page function with the result in quotes, e.g. name
                            // onVerify and result 1 give javascript:onVerify('1').
                            String javaScriptStr = "javascript:" + resultBean.getCallMethodName() + "('" + resultBean.getResult() + "')";
                            mIBaseWebView.loadUrl(javaScriptStr);
                        }
                    }
            );
        }
    }

    private void unregisterParentVerifyObservable(){
        if(mParentVerifyObservable != null){
            // Nulled after unsubscribe so the next onResume subscribes again.
            mParentVerifyObservable.unsubscribe();
            mParentVerifyObservable = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


}
