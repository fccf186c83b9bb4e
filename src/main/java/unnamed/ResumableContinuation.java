/*
 * Resumes a wrapped completion continuation, first turning a FailedResult into a failure through
 * unwrapValue. dispatchResume goes through the intercepted continuation for cancellable dispatch,
 * while resumeWithResult resumes the completion directly.
 */
package unnamed;

public class ResumableContinuation extends CoroutineBase implements CallerFrame {
	public final Continuation completion;

	public ResumableContinuation(final Continuation completion, final CoroutineContextSet context) {
		super(context, true);
		this.completion = completion;
	}

	@Override
	public final boolean isCancellable() {
		return true;
	}

	@Override
	public final CallerFrame getCallerFrame() {
		// Exposes the completion as the caller frame only when it is one; otherwise the frame
		// chain ends here with null.
		final Continuation completion = this.completion;
		if (completion instanceof CallerFrame) {
			return (CallerFrame)completion;
		}
		return null;
	}

	@Override
	public void dispatchResume(final Object o) {
		final Continuation intercepted = ResultSupport.intercepted(this.completion);
		final Object unwrapValue = InternalUtils.unwrapValue(o);
		Dispatch.resumeCancellable(intercepted, unwrapValue);
	}

	@Override
	public void resumeWithResult(final Object o) {
		this.completion.resumeWith(InternalUtils.unwrapValue(o));
	}
}
