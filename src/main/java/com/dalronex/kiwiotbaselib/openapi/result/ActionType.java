package com.dalronex.kiwiotbaselib.openapi.result;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import com.google.gson.annotations.SerializedName;

/**
 * JSON names are lower case, so renaming a constant does not change the wire value.
 */
public enum ActionType {
    @SerializedName("browser")
    BROWSER,
    @SerializedName("activity")
    ACTIVITY,
    @SerializedName("deeplink")
    DEEPLINK,
    @SerializedName("market")
    MARKET,;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
