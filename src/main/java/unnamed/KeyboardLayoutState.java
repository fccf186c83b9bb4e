/*
 * Four mutable fields with no behaviour, 0 or null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** MainActivity's content view as the soft keyboard resizes it: the status bar height and the last usable height. */
public final class KeyboardLayoutState {
    public int statusBarHeight;
    public int previousHeight;
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
}
