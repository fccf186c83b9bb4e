/*
 * Five immutable boolean flags plus an integer version, with generated equality and copy()
 * covering all six fields.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class ControlFlag(val isNew: Boolean,
                       val isConfirm: Boolean,
                       val isEncrypt: Boolean,
                       val isReady: Boolean,
                       val hasState: Boolean,
                       val version: Int)
