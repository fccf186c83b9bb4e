// Stand-in for XXPermissions (com.hjq.permissions) OnPermissionCallback, under the name the app gives it.
package unnamed;

import java.util.List;

/** Told, after a request, which of the asked permissions are granted and which denied. */
public interface PermissionResultListener {
    void onResult(List<Permission> granted, List<Permission> denied);
}
