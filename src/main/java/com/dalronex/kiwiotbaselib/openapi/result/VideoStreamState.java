/*
 * The lifecycle states a video stream can report, listed from creation to closing; no transitions
 * between them are defined here.
 */
package com.dalronex.kiwiotbaselib.openapi.result;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VideoStreamState {
    /**
     * 初始化
     */
    NEW,

    /**
     * 就绪
     */
    READY,

    /**
     * 活跃
     */
    ACTIVE,

    /**
     * 非活跃
     */
    INACTIVE,

    /**
     * 已关闭
     */
    CLOSED,
    ;

    private static final EnumEntries<VideoStreamState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VideoStreamState> getEntries() {
        return $ENTRIES;
    }
}
