/*
 * Reports the device display size in pixels, read from a Context's resources, as a size source;
 * equality, hashing and the string form all go by that Context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplaySizeResolver implements SizeSource {
    public final Context context;

    public DisplaySizeResolver(Context context) {
        // Calling getClass on a null context throws NullPointerException, so a null context fails
        // here at construction.
        context.getClass();
        this.context = context;
    }

    @Override
    public final Object a(SizeRequest request) {
        // The metrics are read again on each call, and the request argument is never consulted.
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return new x52(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            // Equal only to another DisplaySizeResolver whose context matches under
            // PlayerStateUtil.isEqual.
            return other instanceof DisplaySizeResolver && PlayerStateUtil.isEqual(this.context, ((DisplaySizeResolver)other).context);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplaySizeResolver(context=" + this.context + ")";
    }
}
