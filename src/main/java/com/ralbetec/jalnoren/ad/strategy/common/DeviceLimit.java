package com.ralbetec.jalnoren.ad.strategy.common;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device's class for the config server: memory (GB), CPU frequency (GHz), cores, and a level
 * from them (1 low, 2 middle, 3 high).
 */
public class DeviceLimit {

    public static long getTotalMemory() {
        Context context = JalnoRenAdHelper.getContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    /** Total memory in GB, one decimal. */
    public static String getFormatTotalMemory() {
        return String.format(java.util.Locale.US, "%.1f", getTotalMemory() / 1024f / 1024f / 1024f);
    }

    /** Highest CPU frequency in GHz, one decimal (0.0 when unknown). */
    public static String getFormatCPUFreq() {
        long khz = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            khz = Long.parseLong(reader.readLine().trim());
        } catch (Exception ignored) {
        }
        return String.format(java.util.Locale.US, "%.1f", khz / 1000f / 1000f);
    }

    public static int getProcessCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getPhoneLevel() {
        float memoryGb = getTotalMemory() / 1024f / 1024f / 1024f;
        int cores = getProcessCount();
        if (memoryGb >= 4 && cores >= 8) {
            return 3;
        }
        if (memoryGb >= 2 && cores >= 4) {
            return 2;
        }
        return 1;
    }

    /** What the level came from. */
    public static String getCondition() {
        return "mem:" + getFormatTotalMemory() + ",cpu:" + getFormatCPUFreq() + ",cores:" + getProcessCount();
    }
}
