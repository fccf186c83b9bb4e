/*
 * Stand-in for EasyFloat's entry point (com.lzf.easyfloat.EasyFloat), which no registry serves: builds a
 * floating window over the current activity, and finds or dismisses one by its tag. Only the members called.
 */
package com.lzf.easyfloat;

import android.content.Context;
import android.view.View;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

import kotlin.Pair;
import unnamed.DispatchTask;
import unnamed.FloatWindow;
import unnamed.FloatWindowRegistry;

public final class EasyFloat {
    private EasyFloat() {
    }

    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    public static boolean isShow(String tag) {
        FloatWindow window = FloatWindowRegistry.windows.get(tag);
        return window != null && window.isCreated();
    }

    public static void dismiss(String tag) {
        FloatWindow window = FloatWindowRegistry.windows.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    public static final class Builder {
        private final Context activity;
        private final FloatConfig config = new FloatConfig();
        private View layoutView;

        Builder(Context activity) {
            this.activity = activity;
        }

        public Builder setLayout(View layoutView) {
            this.layoutView = layoutView;
            return this;
        }

        public Builder setTag(String floatTag) {
            config.setFloatTag(floatTag);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        /** Adds the view to the activity's window; once created, the window is registered under its tag. */
        public void show() {
            FloatWindow window = new FloatWindow();
            window.createWindow(activity, layoutView);
            new DispatchTask(new Pair(config, window), 23, window).run();
        }
    }
}
