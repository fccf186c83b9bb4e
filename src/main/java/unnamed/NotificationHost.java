/*
 * A plain holder whose public fields the dialog sets and the exit animation reads; it defines no
 * behavior of its own.
 */
package unnamed;

import android.view.View;

/**
 * A notification dialog as its exit animation (TaskRunnable case 13) sees it: its view, its alignment (an enum
 * value kept as ordinal + 1) and its exit duration (-1 when none is set).
 */
public abstract class NotificationHost {
    public View dialogView;
    public int align;
    public long exitDuration = -1L;
}
