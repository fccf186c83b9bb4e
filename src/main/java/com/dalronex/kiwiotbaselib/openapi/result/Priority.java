package com.dalronex.kiwiotbaselib.openapi.result;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import unnamed.PriorityCompanion;

/**
 * Levels run from 1 for LOWEST up to 5 for HIGHEST; code comparing priorities should use getLevel,
 * not ordinal, which starts at 0.
 */
public enum Priority {
    LOWEST(1),
    LOW(2),
    MEDIUM(3),
    HIGH(4),
    HIGHEST(5),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final PriorityCompanion Companion = new PriorityCompanion();

    private final int level;

    Priority(int level) {
        this.level = level;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLevel() {
        return level;
    }
}
