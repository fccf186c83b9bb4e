/*
 * Receives the consent answer and then either stores it and continues the launch, or closes the
 * activity.
 */
package unnamed;

import com.dalronex.usmartgo.ui.launcher.LauncherFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The launcher's answer to the policy dialog: true when the user agreed. */
public final class PolicyCallback implements Function1<Boolean, Unit> {
    public final LauncherFragment fragment;
    public final int kind;

    public PolicyCallback(LauncherFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean agreed) {
        // agreed is a boxed Boolean, so a null unboxes with a NullPointerException.
        if (agreed) {
            // Accepting stores the consent, starts the SDKs that waited for it and goes on.
            fragment.getSharedPreferencesUtil().put(true, "policy");
            // Initialization needs the Application, which comes from the hosting activity;
            // requireActivity throws if the fragment is detached.
            SdkInitializer.instance.initialize(fragment.requireActivity().getApplication());
            fragment.policyAccepted = true;
            // Both flags are set before navigateIfReady is called, so that call already sees them
            // set.
            fragment.readyToNavigate = true;
            fragment.navigateIfReady();
        } else {
            // Without consent the app can't be used, so it closes.
            fragment.requireActivity().finish();
        }
        return Unit.INSTANCE;
    }
}
