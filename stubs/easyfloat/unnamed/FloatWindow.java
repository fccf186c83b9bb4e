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

    /** Adds the view as an application panel over the activity's window. */
    public void createWindow(Context activity, View view) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
        layoutView = view;
        created = true;
    }

    public void remove() {
        windowManager.removeView(layoutView);
        created = false;
    }
}
