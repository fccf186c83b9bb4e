/*
 * An animator update listener that moves the task's payload view to each animated Y value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves the view of TaskRunnable case 13's exit animation to each animated Y. */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TaskRunnable task;
    public final int kind;

    public UpdateListener(TaskRunnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((View) task.payload).setY((Float) animation.getAnimatedValue());
    }
}
