/*
 * Holds tint state for a compound button or checked text view and applies it to the view's
 * drawable. loadFromAttributes reads the button drawable, tint list and tint mode from styled
 * attributes and sets them on the button. applyButtonTint and applyCheckMarkTint copy the stored
 * list and mode onto a mutated button or check-mark drawable, and only for the flags that are set.
 * A second constructor fills the same fields from a LocalKey, a value and a MutationPolicy, and
 * getTintMode reads them back.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CompoundButtonTintHelper {
    public Object tintList;
    public Object tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
    public final Object view;
    /**
     * Only the five-argument constructor sets this; the TextView constructor leaves it false.
     */
    public boolean initialized;

    /**
     * Maps its arguments across the fields: key into view, value into tintMode, policy into
     * tintList, explicitNull into hasTintList and flag into hasTintMode.
     */
    public CompoundButtonTintHelper(LocalKey key, Object value, boolean explicitNull, MutationPolicy policy, boolean flag) {
        this.view = key;
        this.hasTintList = explicitNull;
        this.tintList = policy;
        this.hasTintMode = flag;
        this.tintMode = value;
        this.initialized = true;
    }

    /**
     * Starts with both flags false, so the apply methods leave the drawable untouched until a tint
     * is recorded.
     */
    public CompoundButtonTintHelper(TextView view) {
        super();
        this.tintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = view;
    }

    /**
     * Returns null whenever hasTintList is set. Otherwise tintMode must be non-null; a null value
     * is reported through ErrorReporter and then thrown as InvalidValueException.
     */
    public Object getTintMode() {
        if (!this.hasTintList) {
            Object value = this.tintMode;
            if (value == null) {
                ErrorReporter.fail("Unexpected form of a provided value");
                throw new InvalidValueException();
            } else {
                return value;
            }
        } else {
            return null;
        }
    }

    public void applyButtonTint() {
        // Throws ClassCastException if this helper was built around a view that is not a
        // CompoundButton.
        CompoundButton button = (CompoundButton)this.view;
        Drawable buttonDrawable = button.getButtonDrawable();
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // mutate gives this drawable its own state, so tinting it does not change other
                // drawables loaded from the same resource.
                Drawable drawable = buttonDrawable.mutate();
                if (this.hasTintList) {
                    drawable.setTintList((ColorStateList)this.tintList);
                }

                if (this.hasTintMode) {
                    drawable.setTintMode((PorterDuff.Mode)this.tintMode);
                }

                // A stateful drawable is synced with the view's current state so the tint list
                // resolves to the right color at once.
                if (drawable.isStateful()) {
                    drawable.setState(button.getDrawableState());
                }

                // Setting the drawable again makes the button use the mutated, tinted instance.
                button.setButtonDrawable(drawable);
            }
        }
    }

    public void applyCheckMarkTint() {
        // Same steps as applyButtonTint but on the check mark; the view must be an
        // AppCompatCheckedTextView.
        AppCompatCheckedTextView textView = (AppCompatCheckedTextView)this.view;
        Drawable checkMarkDrawable = textView.getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable drawable = checkMarkDrawable.mutate();
                if (this.hasTintList) {
                    drawable.setTintList((ColorStateList)this.tintList);
                }

                if (this.hasTintMode) {
                    drawable.setTintMode((PorterDuff.Mode)this.tintMode);
                }

                if (drawable.isStateful()) {
                    drawable.setState(textView.getDrawableState());
                }

                textView.setCheckMarkDrawable(drawable);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton button = (CompoundButton)this.view;
        Context context = button.getContext();
        int[] styleable = StyleableAttrs.COMPOUND_BUTTON;

        // The holder must be recycled, and the finally block does this even if a drawable lookup
        // throws.
        MultiTypeHolder holder = MultiTypeHolder.obtain(defStyleAttr, 0, context, attrs, styleable);
        TypedArray r = (TypedArray) holder.typedArray;
        ViewCompatUtils.saveAttributeData(button, button.getContext(), styleable, attrs, (TypedArray)holder.typedArray, defStyleAttr);

        try {
            // The second drawable attribute is only used when the first one is missing or fails to load
            buttonDrawable: {
                // A resource id of 0 means no resource. NotFoundException is swallowed, so control
                // falls through to index 0 instead of failing.
                if (r.hasValue(1)) {
                    int resourceId = r.getResourceId(1, 0);
                    if (resourceId != 0) {
                        Drawable drawable;
                        try {
                            drawable = ResourceLoader.getDrawable(button.getContext(), resourceId);
                            button.setButtonDrawable(drawable);
                            break buttonDrawable;
                        } catch (Resources.NotFoundException ignored) {
                        }
                    }
                }

                if (r.hasValue(0)) {
                    int resourceId = r.getResourceId(0, 0);
                    if (resourceId != 0) {
                        button.setButtonDrawable(ResourceLoader.getDrawable(button.getContext(), resourceId));
                    }
                }
            }

            if (r.hasValue(2)) {
                button.setButtonTintList(holder.getColorStateList(2));
            }

            if (r.hasValue(3)) {
                // -1 is the default when no int is stored, and parse gets null as its fallback
                // mode.
                int mode = r.getInt(3, -1);
                button.setButtonTintMode(TintModes.parse(mode, (PorterDuff.Mode)null));
            }
        } finally {
            holder.recycle();
        }
    }
}
