/*
 * An immutable error result that holds the numeric code taken from a BleErrorCode, a message and a
 * success or failure status.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BleErrorRespose {
    public BleErrorRespose(BleErrorCode errCode, String errMsg, Status status) {
        this.errMsg = errMsg;
        this.status = status;
        // The enum is reduced to its int here, so a null errCode throws NullPointerException.
        this.errCode = errCode.getCode();
    }

    private final int errCode;
    private final String errMsg;
    private final Status status;


    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final Status getStatus() {
        return this.status;
    }

    // Default-argument constructor: status falls back to failed when bit 4 of the mask is set
    public BleErrorRespose(BleErrorCode errCode, String errMsg, Status status, int defaultsMask, DefaultConstructorMarker marker) {
        // Only the 4 bit of defaultsMask is tested. Mask 4 or 6 yields failed, while mask 0 or 3
        // keeps the status that was passed.
        this(errCode, errMsg, (defaultsMask & 4) != 0 ? Status.failed : status);
    }

}
