package com.ralbetec.jalnoren.ad.core;

/** Result of opening a partner app. */
public interface IOpenAppCallback {
    void onFailed();
}
