/* Stand-in for EasyFloat's FloatConfig, which no registry serves: a floating window's settings. Only the members called. */
package com.lzf.easyfloat.data;

public final class FloatConfig {
    private String floatTag;

    public String getFloatTag() {
        return floatTag;
    }

    public void setFloatTag(String floatTag) {
        this.floatTag = floatTag;
    }
}
