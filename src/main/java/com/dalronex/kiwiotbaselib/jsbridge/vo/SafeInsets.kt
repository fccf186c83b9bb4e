/*
 * Wraps a single non-null Insets value in an immutable holder.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class SafeInsets(
    val safeInsets: Insets
)
