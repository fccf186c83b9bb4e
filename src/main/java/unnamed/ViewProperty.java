/*
 * Reads and writes one float property of a View, chosen by an index fixed at construction.
 * getValue and setValue use the same index mapping, so a value that is read can be written back to
 * the same property.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends CoroutineBuilders {
	// 0 alpha, 1 translationX, 2 translationY, 3 scaleX, 4 scaleY, 5 rotation, 6 rotationX, otherwise rotationY
	public final int propertyIndex;

	public ViewProperty(int propertyIndex) {
		super();
		this.propertyIndex = propertyIndex;
	}

	@Override
    public final float getValue(Object object) {
		// The object must be a View or the cast throws. Indices from 7 upward, and negative
		// indices, fall through to rotationY; for example, index 9 reads rotationY.
		switch (this.propertyIndex) {
			case 0:
				return ((View)object).getAlpha();
			case 1:
				return ((View)object).getTranslationX();
			case 2:
				return ((View)object).getTranslationY();
			case 3:
				return ((View)object).getScaleX();
			case 4:
				return ((View)object).getScaleY();
			case 5:
				return ((View)object).getRotation();
			case 6:
				return ((View)object).getRotationX();
		}
		return ((View)object).getRotationY();
	}

	@Override
    public final void setValue(Object object, float f) {
		switch (this.propertyIndex) {
			case 0:
				((View) object).setAlpha(f);
				return;
			case 1:
				((View) object).setTranslationX(f);
				return;
			case 2:
				((View) object).setTranslationY(f);
				return;
			case 3:
				((View) object).setScaleX(f);
				return;
			case 4:
				((View) object).setScaleY(f);
				return;
			case 5:
				((View) object).setRotation(f);
				return;
			case 6:
				((View) object).setRotationX(f);
				return;
		}
		((View) object).setRotationY(f);
	}
}
