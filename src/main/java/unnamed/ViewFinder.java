/*
 * Abstract source of views looked up by index, with a readiness check.
 */
package unnamed;

import android.view.View;

public abstract class ViewFinder {
    public abstract View findViewAt(int index);

    public abstract boolean isReady();
}
