/*
 * Immutable pair of required top and bottom integer values.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class Insets(
    val top: Int,
    val bottom: Int
)
