// Stand-in for XXPermissions (com.hjq.permissions) XXPermissions.with(fragment), the request builder.
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Asks the system for the listed permissions from the fragment's activity and tells the callback. */
public final class PermissionRequest {
    private final Fragment fragment;
    public final List<Permission> permissions = new ArrayList<>();

    public PermissionRequest(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every listed permission goes to the system request, even ones already granted, since
     * isGranted is never called here; XXPermissions calls back at once when all are granted.
     */
    public void request(PermissionResultListener callback) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).getName();
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "xxpermissions#" + System.identityHashCode(this),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<Permission> granted = new ArrayList<>();
                    List<Permission> denied = new ArrayList<>();
                    for (Permission permission : permissions) {
                        (Boolean.TRUE.equals(result.get(permission.getName())) ? granted : denied).add(permission);
                    }
                    callback.onResult(granted, denied);
                });
        launcher[0].launch(names);
    }
}
