/*
 * Coroutine frame that runs a two-argument suspending block, passing the stored receiver and
 * itself as the continuation, and returns the block's result.
 */
package unnamed;

public final class SuspendInvoker extends ContinuationImpl {
    public final SuspendFunction2 block;
    public int state;
    public final Continuation receiver;
    public SuspendInvoker(Continuation completion, CoroutineContext context, SuspendFunction2 block, Continuation receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // State 0 runs block once; if it suspends, the resumed value arrives in state 1 and is
        // returned; any resume after that throws.
        int s=this.state;
        if (s == 0) {
            this.state = 1;
            ResultKt.throwOnFailure(result);
            SuspendFunction2 function = this.block;
            return function.invoke(this.receiver, this);
        } else if (s == 1) {
            this.state = 2;
            ResultKt.throwOnFailure(result);
            return result;
        } else {
            ErrorUtils.throwIllegalState("This coroutine had already completed");
            return null;
        }
    }
}
