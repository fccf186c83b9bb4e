/*
 * Three Wi-Fi setting levels, NO_WIFI, WIFI_SKIPPABLE and WIFI_MANDATORY, with int codes 0 to 2
 * from getValue; getEntries returns a list built once from values().
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WifiConfig {
    NO_WIFI(0),
    WIFI_SKIPPABLE(1),
    WIFI_MANDATORY(2);

    private static final EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.WifiConfig> entries = EnumEntriesKt.enumEntries(values());
    /**
     * Independent of ordinal(), so inserting a constant in the middle leaves the existing codes
     * unchanged.
     */
    private final int value;

    WifiConfig(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @NotNull()
    public static EnumEntries<com.dalronex.kiwiotbaselib.jsbridge.vo.ble.WifiConfig> getEntries() {
        return entries;
    }
}
