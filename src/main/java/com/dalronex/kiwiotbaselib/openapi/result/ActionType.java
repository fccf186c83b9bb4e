package com.dalronex.kiwiotbaselib.openapi.result;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;
import unnamed.JsonName;

/**
 * JSON names are lower case, so renaming a constant does not change the wire value.
 */
public enum ActionType {
    @JsonName("browser")
    BROWSER,
    @JsonName("activity")
    ACTIVITY,
    @JsonName("deeplink")
    DEEPLINK,
    @JsonName("market")
    MARKET,;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
