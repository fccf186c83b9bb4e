/* Stand-in for EasyFloat's FloatConfig, which no registry serves: a floating window's settings. Only the members called. */
package com.lzf.easyfloat.data;

import android.view.View;

public final class FloatConfig {
    private String floatTag;

    public String getFloatTag() {
        return floatTag;
    }

    public void setFloatTag(String floatTag) {
        this.floatTag = floatTag;
    }

    private boolean isShow;
    private View layoutView;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }
}
