/*
 * Receiver that, on any broadcast it gets, tells the player callback the connection changed, but
 * only while PlayerConfig.enabled is true and a non-null callback was given. The intent's action
 * and extras are never read, so which broadcasts count depends on how it is registered.
 */
package com.ralbetec.jalnoren.videoplayer.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * 网络变化广播: tells the player's callback that the connection changed.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final IVideoPlayCallback callback;

    public ConnectivityReceiver(IVideoPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayerConfig.enabled && callback != null) {
            callback.onConnectStateChanged();
        }
    }
}
