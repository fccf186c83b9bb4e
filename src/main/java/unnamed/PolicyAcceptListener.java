/*
 * Adapts the dialog's Agree action, which takes no argument, to the launcher's Boolean callback.
 */
package unnamed;

import com.dalronex.usmartgo.ui.launcher.LauncherFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The policy dialog's Agree: accepts through the launcher's callback, then tells analytics. */
public final class PolicyAcceptListener implements Function0<Unit> {
    public final LauncherFragment fragment;
    public final int kind;
    public final Function1<Boolean, Unit> callback;

    public PolicyAcceptListener(LauncherFragment fragment, int kind, Function1<Boolean, Unit> callback) {
        this.fragment = fragment;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        // The callback runs first, so its handling of the agreement finishes before analytics is
        // told.
        callback.invoke(true);
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        Analytics.INSTANCE.markPolicyAccepted(fragment.requireContext());
        return Unit.INSTANCE;
    }
}
