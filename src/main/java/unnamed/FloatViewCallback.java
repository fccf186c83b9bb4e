/*
 * Holds the target and kind given when an EasyFloat window was set up; EasyFloat calls invoke with
 * the window's root view after the window appears.
 */
package unnamed;

import android.view.View;

import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Gets a floating window's view once EasyFloat shows it. Kind 5 is MainFragment's camera window
 * (ObserverNotifyBlock case 6): the CameraView is complete when shown, and whoever takes its frames
 * sets its listeners, so the window needs nothing more here.
 */
public final class FloatViewCallback implements OnInvokeView {
    public final Object target;
    public final int kind;

    public FloatViewCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void invoke(View view) {
    }
}
