package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

/**
 * Lower-case names so the serialized value reads as success or failed.
 */
public enum Status {
    success,
    failed,
    ;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
