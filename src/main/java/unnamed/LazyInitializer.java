package unnamed;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** Lazy values of MainFragment, by kind: 9 is the user agent suffix, the app's version name. */
public final class LazyInitializer implements Function0<Object> {
    private final Object owner;
    private final int kind;

    public LazyInitializer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Fragment fragment = (Fragment) owner;
        try {
            return fragment.requireContext().getPackageManager()
                    .getPackageInfo(fragment.requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
