/* Stand-in for EasyFloat's FloatConfig, which no registry serves: a floating window's settings. Only the members called. */
package com.lzf.easyfloat.data;

import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import kotlin.Pair;

public final class FloatConfig {
    private String floatTag;
    private boolean isShow;
    private View layoutView;
    private OnInvokeView invokeView;
    private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
    private SidePattern sidePattern = SidePattern.DEFAULT;
    private int gravity;
    private Pair<Integer, Integer> offsetPair = new Pair<>(0, 0);
    private boolean dragEnable = true;

    public String getFloatTag() {
        return floatTag;
    }

    public void setFloatTag(String floatTag) {
        this.floatTag = floatTag;
    }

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

    public OnInvokeView getInvokeView() {
        return invokeView;
    }

    public void setInvokeView(OnInvokeView invokeView) {
        this.invokeView = invokeView;
    }

    public void setShowPattern(ShowPattern showPattern) {
        this.showPattern = showPattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public Pair<Integer, Integer> getOffsetPair() {
        return offsetPair;
    }

    public void setOffsetPair(Pair<Integer, Integer> offsetPair) {
        this.offsetPair = offsetPair;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }
}
