/*
 * Calling get before context is assigned throws UninitializedPropertyAccessException; @JvmStatic
 * lets Java call it statically.
 */
package com.dalronex.usmartgo.util

import android.content.Context

/** The application's context, which USmartGoApp hands over when the process starts. */
object AppContext {
    lateinit var context: Context

    @JvmStatic
    fun get(): Context = context
}
