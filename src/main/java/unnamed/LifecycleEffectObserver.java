/*
 * Lifecycle observer that forwards each lifecycle event to one of two static effect helpers,
 * chosen by kind. The owner field is cast to either a start/stop or a resume/pause effect scope,
 * and the helper receives it along with the predicate block, the handler, the owner reporting the
 * event, and the event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

public final class LifecycleEffectObserver implements LifecycleEventObserver {
	// 0: start/stop effect scope, otherwise resume/pause effect scope
	public final int kind;
	public final EffectAction handler;
	public final LifecycleOwner owner;
	public final EffectBlock predicate;

	public LifecycleEffectObserver(LifecycleOwner owner, EffectBlock predicate, EffectAction handler, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.predicate = predicate;
		this.handler = handler;
	}

	@Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
		int kind = this.kind;
		EffectAction handler = this.handler;
		EffectBlock predicate = this.predicate;
		LifecycleOwner owner = this.owner;
		// Only 0 selects the start/stop path; any other value, for example 1 or 7, takes the
		// resume/pause path, so owner must be the matching scope type or the cast throws
		// ClassCastException.
		switch (kind) {
			case 0:
				LifecycleStartStopEffectScope startStopScope = (LifecycleStartStopEffectScope) owner;
				LifecycleEffectKt.p(startStopScope, predicate, handler, lifecycleOwner, event);
				break;
			default:
				LifecycleResumePauseEffectScope resumePauseScope = (LifecycleResumePauseEffectScope) owner;
				LifecycleEffectKt.g(resumePauseScope, predicate, handler, lifecycleOwner, event);
				break;
		}
	}
}
