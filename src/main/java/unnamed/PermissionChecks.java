/*
 * Checks each permission's name directly against ContextCompat, without going through
 * Permission.isGranted as PermissionChecker does.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Whether the app holds permissions (XXPermissions' isGranted in the app's names). */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** True when every one of them is granted. */
    public static boolean isGranted(Context context, List<Permission> permissions) {
        for (Permission permission : permissions) {
            // Stops at the first name that is not granted; an empty list returns true.
            if (ContextCompat.checkSelfPermission(context, permission.getName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
