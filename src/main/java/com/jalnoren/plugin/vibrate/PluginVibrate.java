/*
 * Drives the system Vibrator for the vibration module, using VibrationEffect on Android O and
 * later and the older vibrate calls below it; each call looks the vibrator up again and returns
 * quietly when the device has none.
 */
package com.jalnoren.plugin.vibrate;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IVibrate;

/**
 * 震动组件：用系统震动器实现IVibrate。振幅为1-255，-1为系统默认振幅。
 */
public class PluginVibrate extends AppModule<IVibrate> implements IVibrate {

    public PluginVibrate(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Vibrate;
    }

    @Override
    public String desc() {
        return "震动";
    }

    @Override
    protected IVibrate getModuleImpl() {
        return this;
    }

    private Vibrator vibrator() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() ? vibrator : null;
    }

    @Override
    public void shortVibration(long time, double amplitude) {
        Vibrator vibrator = vibrator();
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The amplitude is cut to an int, so 128.7 becomes 128; below O it is not used.
            vibrator.vibrate(VibrationEffect.createOneShot(time, (int) amplitude));
        } else {
            vibrator.vibrate(time);
        }
    }

    @Override
    public void longVibration(long[] pattern, double[] amplitudes, boolean isLoop) {
        Vibrator vibrator = vibrator();
        // A null or empty pattern plays nothing.
        if (vibrator == null || pattern == null || pattern.length == 0) {
            return;
        }
        // Repeat index 0 loops the whole pattern from its first entry; -1 plays it once.
        int repeat = isLoop ? 0 : -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Amplitudes apply only when there is one per pattern entry; a pattern [0, 200, 100,
            // 300] with three amplitudes falls back to the default-amplitude waveform.
            if (amplitudes != null && amplitudes.length == pattern.length) {
                int[] amps = new int[amplitudes.length];
                for (int i = 0; i < amps.length; i++) {
                    amps[i] = (int) amplitudes[i];
                }
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, amps, repeat));
            } else {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
            }
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }

    @Override
    public void vibrateCancel() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
