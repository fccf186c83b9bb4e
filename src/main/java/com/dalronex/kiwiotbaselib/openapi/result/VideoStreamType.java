/*
 * Tells live streaming apart from replay playback; neither constant carries any data.
 */
package com.dalronex.kiwiotbaselib.openapi.result;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<VideoStreamType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VideoStreamType> getEntries() {
        return $ENTRIES;
    }
}
