/*
 * Holds a replaceable Receiver that a loaded Typeface is handed to; the field is public and
 * mutable.
 */
package unnamed;

import android.graphics.Typeface;

/** A font being loaded for a receiver that may have gone; TaskRunnable case 5 hands it the loaded typeface. */
public final class TypefaceRequest {
    public Receiver receiver;

    public interface Receiver {
        void onTypeface(Typeface typeface);
    }
}
