/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag. When
 * enabled, it wraps the transformation in an EmojiTransformationMethod and appends its own
 * EmojiInputFilter; when disabled, it unwraps the transformation and strips emoji filters.
 * setSuspended stores the flag and reapplies both, while setAnimating(true) reapplies only the
 * transformation. The flag starts true, and the filter instance is created once per helper and
 * reused, which lets the append step recognise it by identity.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends InternalUtils {
    public final TextView textView;
    public boolean enabled;
    public final EmojiInputFilter emojiFilter;

    @Override
    public final boolean isActive() {
        return enabled;
    }

    @Override
    public final void setAnimating(boolean animating) {
        // A false argument leaves the view untouched.
        if (animating) {
            textView.setTransformationMethod(applyTransformation(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setSuspended(boolean enabled) {
        this.enabled = enabled;

        textView.setTransformationMethod(applyTransformation(textView.getTransformationMethod()));

        textView.setFilters(applyInputFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod applyTransformation(TransformationMethod transformationMethod) {
        // Password transformations stay unwrapped, and an existing emoji wrapper is not wrapped a
        // second time.
        if (enabled) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            } else if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            } else {
                return new EmojiTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            return ((EmojiTransformationMethod) transformationMethod).a;
        } else {
            return transformationMethod;
        }
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilters) {
        // Appends this helper's own filter only if that exact instance is absent, e.g. [f1, f2]
        // becomes [f1, f2, emojiFilter]. The input array itself is never modified.
        if (enabled) {
            int itemCount = inputFilters.length;
            boolean b = true;
            for (int filterIdx = 0; filterIdx < itemCount; filterIdx++) {
                if (inputFilters[filterIdx] == emojiFilter) {
                    b = false;
                    break;
                }
            }
            if (b) {
                InputFilter[] newFilters = new InputFilter[inputFilters.length + 1];
                System.arraycopy(inputFilters, 0, newFilters, 0, itemCount);
                newFilters[itemCount] = emojiFilter;
                return newFilters;
            } else {
                return inputFilters;
            }
        } else {
            // Removal matches by type, so every EmojiInputFilter is dropped, not only this
            // helper's instance.
            inputFilters = removeEmojiInputFilter(inputFilters);
            return inputFilters;
        }
    }

    /**
     * Works in two passes: first it records the indices of emoji filters, then it copies the rest
     * in order. Example: [a, E, b] records index 1 and returns [a, b]. With no matches, the same
     * array is returned.
     */
    private InputFilter[] removeEmojiInputFilter(InputFilter[] inputFilters) {
        SparseArray<EmojiInputFilter> positions = new SparseArray(1);
        for (int i = 0; i < inputFilters.length; i++) {
            InputFilter inputFilter = inputFilters[i];
            if (inputFilter instanceof EmojiInputFilter) {
                positions.put(i, (EmojiInputFilter) inputFilter);
            }
        }
        if (positions.size() == 0) {
            return inputFilters;
        }
        int newLength = inputFilters.length - positions.size();
        int itemCount = 0;
        InputFilter[] newArray;
        newArray = new InputFilter[newLength];
        for (int i = 0; i < inputFilters.length; i++) {
            if (positions.indexOfKey(i) < 0) {
                newArray[itemCount++] = inputFilters[i];
            }
        }
        return newArray;
    }

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        enabled = true;
        emojiFilter = new EmojiInputFilter(textView);
    }
}
