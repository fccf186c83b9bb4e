/*
 * Cancellation callback whose payload type depends on kind. toString gives a label for each kind:
 * 0 casts the payload to a ScheduledFuture, 1 casts it to an EffectAction and shows its simple
 * class name plus this holder's hex address, and any other kind casts it to a DisposableRef.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelCallbackHolder implements CancellationCallback {
    public final int kind;
    public final Object payload;

    public CancelCallbackHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((EffectAction) obj).getClass().getSimpleName() + "@" + CoroutineBuilders.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + ((DisposableRef) obj) + "]";
        }
    }
}
