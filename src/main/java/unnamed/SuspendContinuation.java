/*
 * Continuation object for the suspending method a of FlowCollector2: its fields keep that method's
 * locals and label across suspensions, and invokeSuspend re-enters a with this object.
 */
package unnamed;

public final class SuspendContinuation extends c50 {

    public Object resultA;
    public Object resultB;
    public int label;

    public final FlowCollector2 flowCollector;
    public FlowCollector2 flow;
    public ln0 owner;
    public StateCollector collector;
    public LiveStreamSource job;

    public SuspendContinuation(FlowCollector2 flowCollector, a50 completion) {
        super(completion);
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // resultB holds the value the resumed call reads.
        this.resultB = $result;

        // The sign bit tells the suspending method that this is a resumed call
        label |= Integer.MIN_VALUE;
        return this.flowCollector.a(null, this);
    }
}
