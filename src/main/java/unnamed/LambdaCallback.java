/*
 * Adapts a vivo push action listener to one of several bodies picked by kind; only kind 17 has one
 * here.
 */
package unnamed;

import android.content.Context;

import com.dalronex.usmartgo.push.VivoProvider;
import com.vivo.push.IPushActionListener;

/** A lambda handed to a push SDK; kind picks the body. */
public final class LambdaCallback implements IPushActionListener {
    private final Object owner;
    private final int kind;
    private final Object arg;

    public LambdaCallback(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onStateChanged(int state) {
        switch (kind) {
            case 17:
                // The owner and the Context captured at creation are passed on, together with the
                // state code the push SDK reports.
                VivoProvider.onTurnOnPush((VivoProvider) owner, (Context) arg, state);
                break;
            default:
                // A callback built with any other kind fails on its first state change, not when
                // it is created.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
