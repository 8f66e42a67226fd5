/*
 * Lets a host follow page loads in an IBaseWebView; each call receives the wrapper, not the
 * engine's own view.
 */
package com.jalnoren.bbwebview;

import android.graphics.Bitmap;

/**
 * Page loading events of an IBaseWebView.
 */
public interface IWebViewClient {

    void onPageStarted(IBaseWebView view, String url, Bitmap favicon);

    void onPageFinished(IBaseWebView view, String url);

    void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IBaseWebView view);
}
