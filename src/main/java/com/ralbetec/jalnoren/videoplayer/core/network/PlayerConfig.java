package com.ralbetec.jalnoren.videoplayer.core.network;

/**
 * 播放器全局开关: while it is off, the players are not told of network changes.
 */
public class PlayerConfig {
    public static boolean enabled;
}
