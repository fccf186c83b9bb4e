/*
 * Holds two integer coordinates, left and top, with no range checks on either.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class MountRequest(
    val left:Int,
    val top:Int
)
