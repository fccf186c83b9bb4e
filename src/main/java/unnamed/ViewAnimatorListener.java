/*
 * Applies each animator frame to the holder's view, setting alpha, uniform scale or vertical
 * translation according to type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	// 0 alpha, 1 scale, otherwise translationY
	public final int type;
	public final ViewHolder holder;

	public ViewAnimatorListener(ViewHolder viewHolder, int i) {
		this.type = i;
		this.holder = viewHolder;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.type) {
			case 0:
				// Types 0 and 1 expect Float animated values; every other type expects an Integer,
				// or the cast throws ClassCastException.
				float animatedValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				this.holder.view.setAlpha(animatedValue2);
				return;
			case 1:
				float animatedValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				View view = this.holder.view;
				// X and Y are set to the same value, so the view keeps its proportions.
				view.setScaleX(animatedValue3);
				view.setScaleY(animatedValue3);
				return;
			// Type 2 and every other value behave the same way; for example, type 5 also sets
			// translationY.
			case 2:
				int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
				this.holder.view.setTranslationY(intValue2);
				return;
			default:
				int intValue3 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
				this.holder.view.setTranslationY(intValue3);
				return;
		}
	}
}
