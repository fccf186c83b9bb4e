/*
 * onScale multiplies the stored scaleFactor by each gesture step and applies the result to the
 * render view. handleTouch takes single-pointer events and moves the view by how far the finger
 * travelled since the previous event. Both work on player.getRenderView() and do nothing while it
 * is null.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Pinch zoom of a player's video (1x to 4x) and, while zoomed, dragging it about. */
public final class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Context context;
    public final VideoCallback player;
    public float scaleFactor = 1.0F;
    private float lastX;
    private float lastY;

    public ScaleGestureHandler(Context context, VideoCallback player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // For example, 3.5 times a step of 1.5 is 5.25, which is stored as 4.
        scaleFactor = Math.max(1.0F, Math.min(scaleFactor * detector.getScaleFactor(), 4.0F));
        View view = player.getRenderView();
        if (view != null) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
        // Returning true tells the detector the step was consumed, so the next getScaleFactor is
        // measured from this event and multiplying the steps builds up the total.
        return true;
    }

    public void handleTouch(MotionEvent event) {
        View view = player.getRenderView();
        if (view == null || event.getPointerCount() > 1) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + event.getX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getY() - lastY);
        }
        // The last position is updated on every single-pointer event, ACTION_DOWN included, so the
        // first move is measured from the touch point.
        lastX = event.getX();
        lastY = event.getY();
    }
}
