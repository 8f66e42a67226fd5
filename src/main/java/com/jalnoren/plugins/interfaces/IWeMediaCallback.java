package com.jalnoren.plugins.interfaces;

/**
 * 描述：自媒体广告加载回调
 */
public interface IWeMediaCallback {

    /** The ad has loaded and can be shown. */
    void onLoad();

    /** The shown ad was closed. */
    void onClose();
}
