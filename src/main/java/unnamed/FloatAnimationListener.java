/*
 * Forwards each frame of a ValueAnimator to a dialog's layout. The animated value, cast to Float,
 * is passed to the b method of the DialogXBaseRelativeLayout held by the host's dialog. Both kinds
 * take the same path.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

public final class FloatAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final AnimatorHost host;

  public FloatAnimationListener(AnimatorHost animatorHost, int kind) {
    this.kind = kind;
    this.host = animatorHost;
  }

  @Override // android.animation.ValueAnimator.AnimatorUpdateListener
  public final void onAnimationUpdate(ValueAnimator it) {
    switch (this.kind) {
      case 0:
        ((DialogXBaseRelativeLayout)
                ((DialogHolder) this.host.dialog).layout)
            .b((Float) it.getAnimatedValue());
        return;
      default:
        ((DialogXBaseRelativeLayout)
                ((DialogHolder) this.host.dialog).layout)
            .b((Float) it.getAnimatedValue());
        return;
    }
  }
}
