/*
 * Constant value state that returns the typeface given at construction; its trusted field is fixed
 * at true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceState implements ValueState {
    public final Object typeface;
    public final boolean trusted = true;

    public TypefaceState(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public final Object getValue() {
        return this.typeface;
    }
}
