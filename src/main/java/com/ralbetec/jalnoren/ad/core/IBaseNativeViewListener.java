package com.ralbetec.jalnoren.ad.core;

/** What a rendered native view reports back to its helper. */
public interface IBaseNativeViewListener {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onEventCallBack(int eventType);

    void onAdRenderFail(int code, String msg);
}
