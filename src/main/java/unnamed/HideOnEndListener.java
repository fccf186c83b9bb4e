/*
 * An animator listener that takes a view out of the layout when its animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides a view once its animation ends. */
public final class HideOnEndListener extends AnimatorListenerAdapter {
    private final View view;
    private final int kind;

    public HideOnEndListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation hides the
        // view too; GONE frees its layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }
}
