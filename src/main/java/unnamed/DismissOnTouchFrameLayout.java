/*
 * A content frame that lets a WindowDelegate handle key events first and closes the delegate's
 * panel 0 when a touch starts outside the view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DismissOnTouchFrameLayout extends ContentFrameLayout {
    public final WindowDelegate owner;

    public DismissOnTouchFrameLayout(WindowDelegate delegate, ThemedContext context) {
        super(context);
        this.owner = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets first refusal; normal dispatch runs only if the delegate did not
        // consume the key.
        return this.owner.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A 5 px margin tolerates touches near the edge. With width 100, x = 105 keeps the
            // panel open and x = 106 closes it; returning true consumes the gesture.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                this.owner.closePanel(this.owner.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(DrawableResources.getDrawable(getContext(), i));
    }
}
