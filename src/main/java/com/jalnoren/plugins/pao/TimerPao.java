/*
 * Starts and stops usage timing through the Timer module. The two calls are forwarded
 * independently, so pairing them is left to the caller; both do nothing without the module.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：使用时长计时入口（"Timer"组件）
 */
public class TimerPao extends BasePao {

    public static void startTime() {
        ITimer timer = (ITimer) getPlugin(AppModuleName.Timer);
        if (timer != null) {
            timer.startTime();
        }
    }

    public static void stopTime() {
        ITimer timer = (ITimer) getPlugin(AppModuleName.Timer);
        if (timer != null) {
            timer.stopTime();
        }
    }

    public interface ITimer {
        void startTime();

        void stopTime();
    }
}
