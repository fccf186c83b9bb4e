// Stand-in for XXPermissions (com.hjq.permissions) IPermission, under the name the app gives it.
package unnamed;

import android.content.Context;

/** One runtime permission as XXPermissions models it. */
public interface Permission {
    /** The manifest name it is asked for under. */
    String getName();

    boolean isGranted(Context context, boolean strict);
}
