/*
 * Picks the ScrollHelper for a NestedScrollView once, at construction: a ScrollEdgeHelper on API
 * level 35 and above, otherwise a ProfileLoggerCallback built with 25.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollHelperFactory {
    public final ScrollHelper helper;

    public ScrollHelperFactory(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.helper = new ScrollEdgeHelper(nestedScrollView);
        } else {
            this.helper = new ProfileLoggerCallback(25);
        }
    }
}
