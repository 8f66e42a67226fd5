/*
 * Contract for one-shot, patterned and cancelled vibration, reached through VibratePao.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：震动
 */
public interface IVibrate {

    void shortVibration(long time, double amplitude);

    void longVibration(long[] pattern, double[] amplitudes, boolean isLoop);

    void vibrateCancel();

}
