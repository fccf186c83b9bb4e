/*
 * Two ad click actions whose Gson names are "browser" and "mini_program", so JSON uses those
 * strings rather than the constant names; getEntries returns a list built once from values().
 */
package com.dalronex.kiwiotbaselib.openapi.result;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdActionType {
    @SerializedName(value = "browser")
    BROWSER,
    @SerializedName(value = "mini_program")
    MINI_PROGRAM;

    private static final EnumEntries<com.dalronex.kiwiotbaselib.openapi.result.AdActionType> entries = EnumEntriesKt.enumEntries(values());

    AdActionType() {
    }

    @NotNull()
    public static EnumEntries<com.dalronex.kiwiotbaselib.openapi.result.AdActionType> getEntries() {
        return entries;
    }
}
