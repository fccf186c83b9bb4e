/*
 * Adapts ItemEventListener by passing each event's payload and position unchanged to the
 * dispatcher.
 */
package unnamed;

public final class DelegatingListener implements ItemEventListener
{
    public final EventDispatcher dispatcher;

    public DelegatingListener(EventDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onEvent(EventPayload payload, int position) {
        this.dispatcher.dispatch(payload, position);
    }
}
