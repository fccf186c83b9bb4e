/*
 * Runs one of three no-argument blocks chosen by kind over a single captured target and returns
 * the block's value. Case 4 ignores the target and clears AnnouncementNotifier.busy, case 9 reads
 * the app's version name through the target fragment, and case 14 calls the target as a
 * one-argument function. Any other kind throws IllegalStateException when invoked, not when built.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A no-argument block over one captured value; kind picks the block. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LazyInitializer implements Function0 {
    public final Object target;
    public final int kind;

    public LazyInitializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 4:
                // The round of announcements (target) has been shown: a later list may show again.
                AnnouncementNotifier.busy = false;
                return kotlin.Unit.INSTANCE;
            case 9: {
                // MainFragment's user agent suffix: the app's version name.
                Fragment fragment = (Fragment) target;
                // requireContext throws unless the fragment is attached, so this block must run
                // while it is; a package that cannot be found gives an empty suffix instead of an
                // exception.
                try {
                    return fragment.requireContext().getPackageManager()
                            .getPackageInfo(fragment.requireContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            }
            // The callback's own return value is passed back as this block's result.
            case 14:
                // The policy dialog's Disagree: the launcher's callback hears false.
                return ((Function1) target).invoke(false);
            default:
                throw new IllegalStateException("LazyInitializer kind " + kind);
        }
    }
}
