package com.ralbetec.jalnoren.ad.strategy.api;

/** Told when the stats were handed to the server (or the wait ran out). */
public interface ISendDataCallback {
    void onFinish();
}
