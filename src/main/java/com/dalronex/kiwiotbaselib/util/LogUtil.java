/*
 * Provides static wrappers that pass tag and message straight to android.util.Log at the matching
 * level; exception also attaches the throwable's stack trace to an error line.
 */
package com.dalronex.kiwiotbaselib.util;

import android.content.Context;
import android.util.Log;

/** The app's log calls, by level, onto android.util.Log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Logs at info level, exactly as info does.
     */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** A line from app-wide code, tagged with the app's package. */
    public static void log(Context context, String message) {
        // The package name serves as the tag, so these lines can be filtered by the app's package.
        Log.i(context.getPackageName(), message);
    }
}
