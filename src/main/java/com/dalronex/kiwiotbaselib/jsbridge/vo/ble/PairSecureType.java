/*
 * Two pairing security types with int codes 0 and 1, read through getValue; getEntries returns a
 * list built once from values().
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PairSecureType {
    DEFAULT(0),
    DEVICE_INPUT_CODE(1);

    private static final EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.PairSecureType> entries = EnumEntriesKt.enumEntries(values());
    /**
     * Set only by the constructor, so the code stays tied to the constant even if the declaration
     * order changes.
     */
    private final int value;

    PairSecureType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @NotNull()
    public static EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.PairSecureType> getEntries() {
        return entries;
    }
}
