/*
 * Starts the held next animator when the watched animation ends. Android also calls onAnimationEnd
 * after a cancel, so a cancelled step still starts the next one, and attaching one listener per
 * step chains a sequence.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Starts the next animation of a view once this one ends. */
public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
    private final View view;
    private final Animator next;
    private final int kind;

    public ChainedAnimatorListener(View view, Animator next, int kind) {
        this.view = view;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
