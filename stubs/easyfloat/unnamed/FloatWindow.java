/* Stand-in for EasyFloat's floating-window helper (FloatingWindowHelper), which no registry serves: one shown window. */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.data.FloatConfig;

public final class FloatWindow {
    public boolean created;
    private WindowManager windowManager;
    private View layoutView;
    public FloatConfig config;

    public boolean isCreated() {
        return created;
    }

    /** Adds the config's view as an application panel over the activity's window, at its gravity and offset. */
    public void createWindow(Context activity, FloatConfig config) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = config.getGravity();
        params.x = config.getOffsetPair().getFirst();
        params.y = config.getOffsetPair().getSecond();
        layoutView = config.getLayoutView();
        // The view is added bare, so nothing drags it whatever dragEnable says, unlike EasyFloat,
        // which wraps it in a touch-handling frame.
        windowManager.addView(layoutView, params);
        this.config = config;
        config.setShow(true);
        created = true;
    }

    public void remove() {
        windowManager.removeView(layoutView);
        config.setShow(false);
        created = false;
    }
}
