/*
 * Mostly static pass-throughs to ContextCompat, ActivityCompat and ProcessCameraProvider, plus two
 * loops over Permission objects. hasPermissions and collect both ask each Permission through
 * isGranted(context, false), so they agree on what counts as granted. The private constructor
 * prevents instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Permission checks and requests, and the camera provider, as the scanner asks for them. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** True when every permission of the list is granted (XXPermissions.isGrantedPermissions). */
    public static boolean hasPermissions(Context context, List<?> permissions) {
        // Stops at the first permission that is not granted, and an empty list returns true. Each
        // element must be a Permission, or the cast throws ClassCastException.
        for (Object permission : permissions) {
            if (!((Permission) permission).isGranted(context, false)) {
                return false;
            }
        }
        return true;
    }

    /** The manifest names of the permissions, only those not granted yet when deniedOnly. */
    public static List<String> collect(Context context, List<? extends Permission> permissions, boolean deniedOnly) {
        List<String> names = new ArrayList<>();
        for (Permission permission : permissions) {
            // Names keep the list's order. For example, with three permissions of which one is
            // granted, deniedOnly true gives two names and false gives all three.
            if (!deniedOnly || !permission.isGranted(context, false)) {
                names.add(permission.getName());
            }
        }
        return names;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static ListenableFuture<ProcessCameraProvider> getCameraProviderFuture(Context context) {
        // The future completes with the camera provider shared across the process.
        return ProcessCameraProvider.getInstance(context);
    }

    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
