/*
 * Two playback kinds, LIVE and REPLAY. getEntries returns a list that is built once from values()
 * when the class is initialized, not on each call.
 */
package com.dalronex.dalronex_ijkplayer;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayType {
    LIVE,
    REPLAY;

    private static final EnumEntries<com.dalronex.dalronex_ijkplayer.PlayType> entries = EnumEntriesKt.enumEntries(values());

    PlayType() {
    }

    @NotNull()
    public static EnumEntries<com.dalronex.dalronex_ijkplayer.PlayType> getEntries() {
        return entries;
    }
}
