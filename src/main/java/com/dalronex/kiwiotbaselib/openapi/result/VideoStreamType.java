package com.dalronex.kiwiotbaselib.openapi.result;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

/**
 * Separates live streams from replay streams.
 */
public enum VideoStreamType {
    /**
     * 直播相关
     */
    LIVE,
    /**
     * 回播相关
     */
    REPLAY,
    ;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
