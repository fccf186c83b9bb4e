/*
 * Only holds the callback, context, container and kind it was built with; every field is final and
 * set once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** Places shown ads in the main page's pinned container and reports to the ad callback. */
public final class PinnedAdListener {
    public final AdCallback callback;
    public final Context context;
    public final FrameLayout container;
    public final int kind;

    public PinnedAdListener(AdCallback callback, Context context, FrameLayout container, int kind) {
        this.callback = callback;
        this.context = context;
        this.container = container;
        this.kind = kind;
    }
}
