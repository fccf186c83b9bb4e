/*
 * Three pairing modes, each carrying an explicit int code from 0 to 2 that getValue returns;
 * getEntries returns a list built once from values().
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PairMode {
    NO_BINDING(0),
    DEVICE_CONFIRMATION(1),
    DIRECT_PAIRING(2);

    private static final EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.PairMode> entries = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant by the constructor, so reordering the constants would change ordinal()
     * but not this code.
     */
    private final int value;

    PairMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @NotNull()
    public static EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.PairMode> getEntries() {
        return entries;
    }
}
