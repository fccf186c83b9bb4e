/*
 * Turns each incoming value into an event and emits it: accepted values produce a ValueEvent
 * holding the filter's current value, and rejected values produce NoEvent.INSTANCE.
 */
package unnamed;

public final class SignalForwarder {
	public final ValueFilter filter;
	public final SignalSubscriber subscriber;

	public SignalForwarder(final ValueFilter filter, final SignalSubscriber subscriber) {
		super();
		this.filter = filter;
		this.subscriber = subscriber;
	}

	public final void forward(Object value) {
		Event signal;
		ValueFilter filter = this.filter;
		if(filter.accepts(value)) {
			Object current = filter.current();
			signal = new ValueEvent(current);
		}
		else {
			signal = NoEvent.INSTANCE;
		}

		SignalSubscriber sub = this.subscriber;
		// The subscriber must be a SignalSubscriberImpl, or this cast throws ClassCastException.
		SignalSubscriberImpl impl = (SignalSubscriberImpl)sub;
		impl.emit(signal);
	}
}
