package com.dalronex.kiwiotbaselib.openapi.result;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdProvider {
    /**
     * Gson matches these exact names; AD_SCOPE maps to "calretra" with no underscore, and an
     * unknown provider string becomes null.
     */
    @SerializedName(value = "dalronex")
    DALRONEX,
    @SerializedName(value = "calretra")
    AD_SCOPE,
    @SerializedName(value = "taku")
    TAKU;

    private static final EnumEntries<com.dalronex.kiwiotbaselib.openapi.result.AdProvider> entries = EnumEntriesKt.enumEntries(values());

    AdProvider() {
    }

    /**
     * Returns the one list built from values(), in declaration order.
     */
    @NotNull()
    public static EnumEntries<com.dalronex.kiwiotbaselib.openapi.result.AdProvider> getEntries() {
        return entries;
    }
}
