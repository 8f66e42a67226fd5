package com.jalnoren.bbwebview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * The app's web view, whatever engine draws it.
 */
public interface IBaseWebView {

    View getWebView();

    void reload();

    void setBBWebViewClient(IWebViewClient client);

    void setDefaultVideoPoster(Bitmap poster);

    void setBBWebChromeClient(IWebViewChromClient client);

    /** Hands the picked files to the page's file chooser. */
    void upload(Uri[] uris);

    void cancelUpload();

    void setBBDownloadLintener(IWebViewDownloadListener listener);

    boolean webViewCanGoBack();

    void webViewGoBack();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void onPause();

    void onResume();

    void destroy();
}
