/*
 * A Kotlin function object that returns Unit without acting, whatever kind holds, so a back press
 * that reaches it is consumed silently.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A back-key handler; kind picks what it does. */
public final class BackPressedCallback implements Function1<OnBackPressedCallback, Unit> {
    public final int kind;

    public BackPressedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(OnBackPressedCallback callback) {
        // Kind 10, the launcher: the back key is taken and does nothing, so the launch can't be
        // left half way.
        return Unit.INSTANCE;
    }
}
