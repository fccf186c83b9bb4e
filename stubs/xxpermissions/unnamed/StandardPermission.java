// Stand-in for XXPermissions (com.hjq.permissions) StandardPermission.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** A dangerous permission granted at run time from minSdk on; below it the install grants it. */
public class StandardPermission implements Permission {
    private final String name;
    private final String group;
    private final int minSdk;

    public StandardPermission(String name, String group, int minSdk) {
        this.name = name;
        this.group = group;
        this.minSdk = minSdk;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public boolean isGranted(Context context, boolean strict) {
        return Build.VERSION.SDK_INT < minSdk
                || ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }
}
