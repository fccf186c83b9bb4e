// Stand-in for XXPermissions (com.hjq.permissions) XXPermissions.startPermissionActivity(Fragment, List<IPermission>), under the name the app calls it by.
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Opens the app's settings page, where the user grants the listed permissions. */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /**
     * List ignored; XXPermissions would pick each permission's own settings page.
     */
    public static void requestPermissions(Fragment fragment, List<Permission> permissions) {
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
    }
}
