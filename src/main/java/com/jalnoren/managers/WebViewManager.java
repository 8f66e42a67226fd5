package com.jalnoren.managers;

import android.content.Context;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.BBWebViewImpl;
import com.jalnoren.bbwebview.IBaseWebView;

/**
 * Makes the app's web views.
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager get() {
        return INSTANCE;
    }

    /**
     * A web view whose page talks to the app through the JS operation; own ad pages and others
     * are made alike. With custom tabs the page's links open in the browser's tab.
     */
    public IBaseWebView createBaseWebView(Context context, BaseJsOperation jsOperation, boolean isOwnAd, boolean useCustomTab) {
        try {
            return new BBWebViewImpl(context, jsOperation, useCustomTab);
        } catch (Exception e) {
            // No WebView on the device (e.g. being updated): the page shows its error view.
            e.printStackTrace();
            return null;
        }
    }
}
