/*
 * Sets the static PlayerConfig.enabled flag, a process-wide switch read through that field.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.ralbetec.jalnoren.videoplayer.core.network.PlayerConfig;

public class VideoPlayerManagerImpl {
    /**
     * 设置全局开关
     *
     * @param enabled 开关状态
     */
    public static void init(boolean enabled) {
        PlayerConfig.enabled = enabled;
    }
}
