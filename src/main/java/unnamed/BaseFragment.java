/*
 * On first attach, casts the application context to ComponentOwner and its component to
 * AppComponentImpl, then has the component inject this fragment. The injected flag stops a
 * reattach from injecting again.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalronex.usmartgo.ui.launcher.LauncherFragment;

/** The launcher's base: when first attached, the app's component hands it what it uses. */
public abstract class BaseFragment extends Fragment {
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            AppComponentImpl component =
                    (AppComponentImpl) ((ComponentOwner) context.getApplicationContext()).getComponent();
            // This cast requires every subclass to be a LauncherFragment.
            component.injectLauncherFragment((LauncherFragment) this);
        }
    }
}
