/*
 * Static entry points for vibration that forward to the plugin registered under "Vibrate" as
 * IVibrate. The shorter overloads fill in defaults and delegate to the full shortVibration and
 * longVibration. Every call becomes a no-op when no plugin is found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVibrate;

/**
 * 描述：震动管理器
 */
public class VibratePao extends BasePao {

    /**
     * 震动一次
     */
    public static void shortVibration(long longTime) {
        // Passes -1 as the amplitude; its meaning is left to the IVibrate implementation.
        shortVibration(longTime, -1);
    }

    public static void longVibration(long[] pattern) {
        // Forwards a null amplitudes array and no repeat, so the implementation must accept null
        // amplitudes.
        longVibration(pattern, null, false);
    }

    /**
     * 取消震动
     */
    public static void vibrateCancel() {
        IVibrate vibrate = (IVibrate) getPlugin("Vibrate");
        if (vibrate != null) {
            vibrate.vibrateCancel();
        }
    }

    public static void longVibration(long[] pattern, double[] amplitudes) {
        // Same as the full overload with repeat fixed to false.
        longVibration(pattern, amplitudes, false);
    }

    /**
     * 震动一次
     */
    public static void shortVibration(long longTime, double amplitude) {
        IVibrate vibrate = (IVibrate) getPlugin("Vibrate");
        if (vibrate != null) {
            vibrate.shortVibration(longTime, amplitude);
        }
    }

    /**
     * 多次震动
     */
    public static void longVibration(long[] pattern, double[] amplitudes, boolean repeat) {
        // Looked up on every call, so a plugin registered later is still found.
        IVibrate vibrate = (IVibrate) getPlugin("Vibrate");
        if (vibrate != null) {
            vibrate.longVibration(pattern, amplitudes, repeat);
        }
    }

}
