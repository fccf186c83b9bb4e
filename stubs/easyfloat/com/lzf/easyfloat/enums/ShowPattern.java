/* Stand-in for EasyFloat's ShowPattern, which no registry serves: where a floating window shows. Only the values called. */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /**
     * Only CURRENT_ACTIVITY exists in this stub; EasyFloat also has ONLY_FOREGROUND, BACKGROUND
     * and ALL_TIME.
     */
    CURRENT_ACTIVITY
}
