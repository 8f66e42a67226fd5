/*
 * Decides whether the code runs in the app's main process: it finds the current pid among the
 * running processes and compares that process's name with the package name.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Whether the code runs in the app's main process. */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // When the process list is unavailable, the process is treated as the main one.
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                // A secondary process is named like "package:suffix", so only an exact match with
                // the package name counts as main.
                return context.getPackageName().equals(process.processName);
            }
        }
        // When the pid is not in the list, the process is also treated as the main one.
        return true;
    }
}
