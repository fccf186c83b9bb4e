/*
 * Converts dp to pixels with the system's display metrics, so it needs no Context; e.g. 16 dp at
 * density 2 gives 32 px.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/** Android helpers of the app's views. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
