/*
 * Delivers each emitted item inside a captured coroutine context. The constructor stores the
 * context and its thread-context state, and emit runs the wrapped collector undispatched in that
 * context.
 */
package unnamed;

public final class FlowEmitter implements FlowEmitter2{
    public final CoroutineContext source;
    public final Object state;
    public final ChannelFlow collector;
    public FlowEmitter(FlowEmitter2 emitter,CoroutineContext context){
        this.source=context;
        this.state=PermissionChecker.threadContextState(context);
        this.collector=new ChannelFlow(emitter,null,11);
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        Object value = ContextRunner.runUndispatched(this.source, item, this.state, this.collector, continuation);
        // The suspension marker is passed back so the caller suspends; any other result becomes
        // Unit.
        return value == CoroutineSingleton.COROUTINE_SUSPENDED ? value : Unit.INSTANCE;
    }

}
