/*
 * Runs one of several attach or detach behaviors, chosen by `kind`, with `payload` and `target`
 * holding what that behavior needs; the three constructors differ only in how they fill these
 * fields. Kind 2 records an activity's window token in a registry on first attach. Kind 1 may put
 * a layout relay on the parent view, then requests insets. Kind 0 is the parent-side listener that
 * kind 1 creates to remove that relay on detach. Kind 3 binds a Compose view to its lifecycle, and
 * any other kind disposes its payload on detach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener
{
	public final int kind;
	public final Object payload;
	public final Object target;

	/**
	 * Builds a kind-2 listener. `registry.getClass()` throws NullPointerException for a null
	 * registry, and the activity is held only through a WeakReference so a pending listener does
	 * not keep it strongly reachable.
	 */
	public AttachStateListener(final WindowTokenRegistry registry, final Activity activity) {
		this.kind = 2;
		registry.getClass();
		this.target = registry;
		this.payload = new WeakReference<>(activity);
	}

	private final void onFirstAttach(final View view) {}

	private final void onSecondAttach(final View view) {}

	private final void onThirdAttach(final View view) {}

	private final void onFourthAttach(final View view) {}

	@Override
	public final void onViewAttachedToWindow(final View view) {
		switch (this.kind) {
			default: {
				break;
			}
			case 2: {
				view.getClass();
				// Removes itself first so the registration runs only on the first attach.
				view.removeOnAttachStateChangeListener(this);
				final Activity activity = ((WeakReference<Activity>)this.payload).get();
				IBinder windowToken = null;
				Window window;
				WindowManager.LayoutParams attributes;
				// The activity may already be collected, and its window or attributes may be null;
				// any of these leaves the token null.
				if (activity != null && (window = activity.getWindow()) != null && (attributes = window.getAttributes()) != null) {
					windowToken = attributes.token;
				}
				// Registers the token only when both the token and the activity are present, so a
				// missing window registers nothing.
				if (activity != null && windowToken != null) {
					((WindowTokenRegistry)this.target).register(windowToken, activity);
				}
				break;
			}
			case 1: {
				view.removeOnAttachStateChangeListener(this);
				final RootHolder holder = (RootHolder)this.payload;
				final int q = DialogXBaseRelativeLayout.q;
				Label_0330: {
					// The relay is skipped only when both the device API level and the app's
					// target SDK are 30 or higher; for example, API 31 with target 29 still
					// installs it.
					if (Build.VERSION.SDK_INT >= 30) {
						int targetSdkVersion;
						try {
							final Context context = AppContext.get();
							targetSdkVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
						}
						catch (PackageManager.NameNotFoundException ex) {
							ex.printStackTrace();
							// A failed package lookup yields -1, which counts as below 30 and so
							// takes the relay path.
							targetSdkVersion = -1;
						}
						if (targetSdkVersion >= 30) {
							break Label_0330;
						}
					}
					final Object parent = view.getParent();
					final View parentView = (View)parent;
					final LayoutChangeRelay layoutListener = holder.layoutListener;
					if (layoutListener != null) {
						// Drops any relay left from an earlier attach so the parent never carries
						// two relays for the same holder.
						parentView.removeOnLayoutChangeListener(layoutListener);
					}
					// The relay is stored on the holder before it is added, and the kind-0
					// listener added next gets this listener as its payload, so on detach it reads
					// this same field to remove the relay.
					parentView.addOnLayoutChangeListener(holder.layoutListener = new LayoutChangeRelay(this, 0));
					((View)parent).addOnAttachStateChangeListener(new AttachStateListener(this, 0, parent));
				}
				final WeakHashMap tagMap = ViewTags.tagMap;
				// Insets are requested on every kind-1 attach, whichever branch ran above.
				InsetsDispatcher.request(view);
				break;
			}
			case 3: {
				final AbstractComposeView abstractComposeView = (AbstractComposeView)this.target;
				final LifecycleOwner value = ViewTreeLifecycleOwner.get(abstractComposeView);
				// After the missing owner is reported, NothingValueError is thrown so binding
				// never proceeds without a lifecycle.
				if (value == null) {
					ErrorReporter.raiseIllegalState(new StringBuilder("View tree for ").append(abstractComposeView).append(" has no ViewTreeLifecycleOwner").toString());
					throw new NothingValueError();
				}
				((EffectBlock)this.payload).handle = LifecycleBinding.bind(abstractComposeView, value.getLifecycle());
				// Removed only after binding succeeds, so a throw above leaves the listener
				// registered.
				abstractComposeView.removeOnAttachStateChangeListener(this);
			}
			case 0: {}
		}
	}

	@Override
	public final void onViewDetachedFromWindow(final View view) {
		switch (this.kind) {
			// For any kind other than 0 to 3, the listener unregisters itself from the target view
			// and disposes the payload, which must then be a Disposable.
			default: {
				((View)this.target).removeOnAttachStateChangeListener(this);
				((Disposable)this.payload).dispose();
				break;
			}
			case 3: {
				break;
			}
			case 2: {
				view.getClass();
				break;
			}
			// Removes from the parent the relay that the owning kind-1 listener last stored on its
			// RootHolder.
			case 0: {
				((View)this.target).removeOnLayoutChangeListener(((RootHolder)((AttachStateListener)this.payload).payload).layoutListener);
				break;
			}
			case 1: {}
		}
	}

	public AttachStateListener(final Object payload, final int kind, final Object target) {
		this.kind = kind;
		this.payload = payload;
		this.target = target;
	}

	public AttachStateListener(final int kind, final View target, final Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
}
