/*
 * Wraps a system WebView behind IBaseWebView, turning the engine's WebViewClient and
 * WebChromeClient callbacks into calls on the host's IWebViewClient and IWebViewChromClient, with
 * this wrapper as the view. Either listener may be set or replaced at any time after construction,
 * and events that come while it is null are dropped. Link loads go through openOutside, which
 * decides whether the WebView loads them itself. A page's file chooser leaves one pending callback
 * that upload, cancelUpload or destroy must answer.
 */
package com.jalnoren.bbwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import com.jalnoren.base.BaseJsOperation;

import java.util.Map;

/**
 * IBaseWebView on the system WebView. The page reaches the app through the JS operation
 * ({@link BaseJsOperation#JS_NAME}); links to other apps (market:, intent: ...) open those apps, and
 * with custom tabs the page's web links open in the browser's tab.
 */
public class BBWebViewImpl implements IBaseWebView {

    private final WebView webView;
    private final boolean useCustomTab;
    private IWebViewClient client;
    private IWebViewChromClient chromeClient;
    private Bitmap videoPoster;
    private ValueCallback<Uri[]> uploadCallback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BBWebViewImpl(Context context, BaseJsOperation jsOperation, boolean useCustomTab) {
        this.useCustomTab = useCustomTab;
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // JavaScript is on so the page can use the JS operation; file access is off and media may
        // play without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Without a JS operation no interface is added and the page has no bridge to the app.
        if (jsOperation != null) {
            webView.addJavascriptInterface(jsOperation, BaseJsOperation.JS_NAME);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (client != null) {
                    client.onPageStarted(BBWebViewImpl.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (client != null) {
                    client.onPageFinished(BBWebViewImpl.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (client != null) {
                    client.onReceivedError(BBWebViewImpl.this, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load with the certificate error is always cancelled; the host only learns
                // that it happened, with no error details.
                handler.cancel();
                if (client != null) {
                    client.onReceivedSslError(BBWebViewImpl.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(BBWebViewImpl.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(BBWebViewImpl.this, title);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return videoPoster != null ? videoPoster : super.getDefaultVideoPoster();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // With no host to pick files, false makes the WebView treat the request as
                // unhandled.
                if (chromeClient == null) {
                    return false;
                }
                // An earlier chooser still waiting is answered with null first, so each callback
                // is answered once before a new one is kept.
                cancelUpload();
                uploadCallback = callback;
                chromeClient.openFileChooser();
                return true;
            }
        });
    }

    /** True when the link was handed to another app or to the browser's tab. */
    private boolean openOutside(String url) {
        // For example, an https link with custom tabs opens in the browser's tab and gives true;
        // without custom tabs it gives false and the WebView loads it; a market: link becomes an
        // ACTION_VIEW intent and gives true.
        Context context = webView.getContext();
        Uri uri = Uri.parse(url);
        boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        try {
            if (web && useCustomTab) {
                new CustomTabsIntent.Builder().build().launchUrl(context, uri);
                return true;
            }
            if (!web) {
                // intent: links are parsed as full intents; any other non-web scheme is viewed
                // through ACTION_VIEW.
                Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, uri);
                // The flag lets the intent start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When the launch fails, a non-web link still counts as handled so the WebView does
            // not try to load its scheme, while a web link falls back to the WebView.
            return !web;
        }
        return false;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBBWebViewClient(IWebViewClient client) {
        this.client = client;
    }

    @Override
    public void setDefaultVideoPoster(Bitmap poster) {
        videoPoster = poster;
    }

    @Override
    public void setBBWebChromeClient(IWebViewChromClient client) {
        chromeClient = client;
    }

    @Override
    public void upload(Uri[] uris) {
        // Each callback is answered once and then dropped, so later calls do nothing until a new
        // chooser opens.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uris);
            uploadCallback = null;
        }
    }

    @Override
    public void cancelUpload() {
        // A null answer tells the page that nothing was picked.
        upload(null);
    }

    @Override
    public void setBBDownloadLintener(IWebViewDownloadListener listener) {
        // The method reference adapts the host listener to the WebView's DownloadListener; null
        // removes it.
        webView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    @Override
    public boolean webViewCanGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void webViewGoBack() {
        webView.goBack();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void destroy() {
        // The pending chooser is answered before the view is torn down, so the page is not left
        // waiting.
        cancelUpload();
        webView.stopLoading();
        webView.destroy();
    }
}
