/*
 * A plain mutable holder of a panel's flags, bounds, views, animator, saved Bundle and listeners.
 * It has no logic of its own, so callers must keep its fields consistent.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class PanelState {
    public boolean isDirty;
    public boolean isLocked;
    public boolean isAttached;
    public boolean isVisible;
    public boolean isExpanded;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public PanelAnimator animator;
    public DismissOnTouchFrameLayout host;
    public View headerView;
    public View contentView;
    public Bundle savedState;
    public PanelCallback callbacks;
    public gn1 scrollListener;
}
