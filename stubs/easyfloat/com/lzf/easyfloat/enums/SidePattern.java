/* Stand-in for EasyFloat's SidePattern, which no registry serves: which side a dragged window sticks to. Only the values called. */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT,
    /**
     * No window moves in this stub, so neither value does anything; in EasyFloat,
     * RESULT_HORIZONTAL snaps a released window to the nearer side edge.
     */
    RESULT_HORIZONTAL
}
