package com.jalnoren.bbwebview;

/**
 * Page progress, title and file chooser of an IBaseWebView.
 */
public interface IWebViewChromClient {

    void onProgressChanged(IBaseWebView view, int progress);

    void onReceivedTitle(IBaseWebView view, String title);

    /** The page asks for files: the host picks them and answers with IBaseWebView.upload. */
    void openFileChooser();
}
