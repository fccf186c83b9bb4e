/*
 * Error codes for Bluetooth operations, each with a fixed integer: 0 for success, 100 to 104 for
 * specific failures and 999 for a system error.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum BleErrorCode {
    /**
     * ok, normal
     */
    OK(0),

    /**
     * 未初始化
     */
    NOT_INIT(100),

    /**
     * 未授权
     */
    NO_PERMISSION(101),

    /**
     * 未找到设备
     */
    DEVICE_NOT_FOUND(102),

    /**
     * 未启动蓝牙
     */
    BLE_NOT_OPENED(103),

    /**
     * 系统不支持
     */
    SYS_NOT_SUPPORT(104),

    /**
     * 系统异常
     */
    SYS_ERROR(999),
    ;

    private static final EnumEntries<BleErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * BleErrorRespose stores this number, not the enum constant.
     */
    private final int code;

    BleErrorCode(int code) {
        this.code = code;
    }

    public static EnumEntries<BleErrorCode> getEntries() {
        return $ENTRIES;
    }

    public final int getCode() { return code; }
}
