/*
 * A horizontal scroll view with one public field holding the runnable that selects a tab.
 */
package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** A scrolling strip of tabs; TaskRunnable case 17 is its pending selector, which centres the selected tab. */
public class TabScroller extends HorizontalScrollView {
    public Runnable tabSelector;

    public TabScroller(Context context) {
        super(context);
    }
}
