package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jalnoren.utils.BBLogUtil;

/**
 * What a page in the app's web view may ask of the app (as window.{@value #JS_NAME}): go back,
 * close the page, show or hide the loading view, read the page title.
 */
public abstract class BaseJsOperation {

    public static final String JS_NAME = "JsOperation";

    protected final Context context;

    public BaseJsOperation(Context context) {
        this.context = context;
    }

    protected String getWebTitle() {
        return "";
    }

    public abstract void goBackImpl();

    public abstract boolean closePageImpl();

    public abstract void startLoadingImpl();

    public abstract void stopLoadingImpl();

    /** The page reports an app install state (account, game). */
    public abstract void updateInstallState(String account, String game);

    /** A purchase made for the page has ended. */
    protected void updatePayResult(int resultCode, String payInfo) {
        BBLogUtil.webView("pay result " + resultCode + " " + payInfo);
    }

    @JavascriptInterface
    public void goBack() {
        goBackImpl();
    }

    @JavascriptInterface
    public boolean closePage() {
        return closePageImpl();
    }

    @JavascriptInterface
    public void startLoading() {
        startLoadingImpl();
    }

    @JavascriptInterface
    public void stopLoading() {
        stopLoadingImpl();
    }

    @JavascriptInterface
    public String getTitle() {
        return getWebTitle();
    }

    @JavascriptInterface
    public void installState(String account, String game) {
        updateInstallState(account, game);
    }
}
