package com.dalronex.kiwiotbaselib.util

import android.content.Context
import android.util.Log

/** The app's log lines. */
object LogUtil {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A line from app-wide code, tagged with the app's package. */
    @JvmStatic
    fun log(context: Context, message: String) {
        Log.i(context.packageName, message)
    }
}
