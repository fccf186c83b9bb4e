/*
 * Calls layout on the view with the Rect's four edges, so the view takes exactly those bounds in
 * its parent's coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Lays a child view out within given bounds (DispatchTask case 15). */
public final class ViewGroupHelper {
    public static void applyBounds(Rect bounds, View view) {
        view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
