/*
 * Generic success reply where data defaults to null and status to Status.success.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class BleSuccessResponse(val data: Any? = null, val status: Status = Status.success)
