/*
 * A single onFinish callback with no arguments and no result.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：退出时广告数据发送完成回调
 */
public interface IADSendDataCallback {

    void onFinish();
}
