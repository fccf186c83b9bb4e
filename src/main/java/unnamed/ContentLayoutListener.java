/*
 * On every global layout pass it reads the window's visible frame. Only when the frame's bottom
 * edge has moved since the last pass does it either cap the content height at that edge or restore
 * MATCH_PARENT. The previous edge lives in the shared KeyboardLayoutState, so repeated passes with
 * no change return before any layout request.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Fits the content view to the part of the window the soft keyboard leaves visible, since an
 * edge-to-edge window is not resized for the keyboard.
 */
public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardLayoutState state;
    private final FrameLayout content;
    private final Activity activity;

    public ContentLayoutListener(KeyboardLayoutState state, FrameLayout content, Activity activity) {
        this.state = state;
        this.content = content;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        state.contentView.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == state.previousHeight) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        // A keyboard covers more than a quarter of the screen; below that the content fills it.
        if (fullHeight - usableHeight > fullHeight / 4) {
            state.contentParams.height = usableHeight;
        } else {
            state.contentParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        // Editing the params object in place does not trigger a layout by itself, so the view is
        // asked to lay out again.
        state.contentView.requestLayout();
        // Stored only after a change is applied, so the early return skips later passes that would
        // set the same height.
        state.previousHeight = usableHeight;
    }
}
