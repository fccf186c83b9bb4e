/*
 * A two-value outcome, success or failed, used as the status of BleErrorRespose; the constants are
 * lowercase as declared.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Status {
    success,
    failed,
    ;

    private static final EnumEntries<Status> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Status> getEntries() {
        return $ENTRIES;
    }
}
