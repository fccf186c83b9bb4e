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
        public final FloatConfig config = new FloatConfig();

        public Builder(Context activity) {
            this.activity = activity;
        }

        public Builder setLayout(View layoutView) {
            config.setLayoutView(layoutView);
            return this;
        }

        public Builder setTag(String floatTag) {
            config.setFloatTag(floatTag);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            config.setDragEnable(dragEnable);
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            config.setShowPattern(showPattern);
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            config.setSidePattern(sidePattern);
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            // The animator is dropped in this stub, unlike EasyFloat, whose Builder keeps it in
            // the config and plays its enter and exit animations on the window.
            return this;
        }

        /**
         * Adds the layout view to the activity's window at the config's gravity and offset; once created, the
         * window is registered under its tag and the config's invokeView gets the view.
         */
        public void show() {
            FloatWindow window = new FloatWindow();
            window.createWindow(activity, config);
            new DispatchTask(new Pair(config, window), 23, window).run();
            if (config.getInvokeView() != null) {
                config.getInvokeView().invoke(config.getLayoutView());
            }
        }
    }
}
