/*
 * Decides whether the calling process is the app's main one. It finds its own pid among the
 * running app processes and compares that process's name with the application's processName.
 */
package com.dalronex.kiwiotbaselib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Whether the code runs in the app's main process (the one named after the package). */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getApplicationInfo().processName.equals(info.processName);
            }
        }
        // Returns false when the process's own pid is not listed.
        return false;
    }
}
