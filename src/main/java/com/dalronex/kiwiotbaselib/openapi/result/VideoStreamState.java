package com.dalronex.kiwiotbaselib.openapi.result;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

/**
 * Lifecycle states of a video stream, in declaration order from NEW to CLOSED.
 */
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

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
