/*
 * Keeps a dialog navigator's back stack in step with the lifecycle of the dialog fragments it
 * observes. Each event is matched to back-stack or in-progress entries by comparing an entry's id
 * with the fragment's tag. On create, j() is called on a dialog that has no matching entry. On
 * resume and destroy, a matching transition is marked complete. On stop, a dialog that is no
 * longer showing is popped through the navigator, and destroy also unregisters this observer.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class DialogLifecycleObserver implements LifecycleEventObserver {
    public final DialogNavigator navigator;

    public DialogLifecycleObserver(DialogNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Fragment fragment;
        DialogFragment dialogFragment;
        Object next;
        BackStackEntry entry;
        // Ordinals follow Lifecycle.Event: 0 create, 2 resume, 3 pause, 4 stop, 5 destroy; 1 start
        // and 6 any fall to default.
        switch (event.ordinal()) {
            case 0:
                dialogFragment = (DialogFragment) lifecycleOwner;
                Iterable iterable = (Iterable) this.navigator.getState().backStack.flow.getValue();
                // An empty back stack skips the search, so the fragment goes straight to j().
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        if (((BackStackEntry) it.next()).id.equals(dialogFragment.getTag())) {
                            return;
                        }
                    }
                }
                dialogFragment.j();
                return;
            case 2:
                fragment = (DialogFragment) lifecycleOwner;
                next = null;
                // There is no break, so the last matching entry wins when several share the tag.
                for (Object candidate : (Iterable) this.navigator.getState().transitionsInProgress.flow.getValue()) {
                    if (((BackStackEntry) candidate).id.equals(fragment.getTag())) {
                        next = candidate;
                    }
                }
                entry = (BackStackEntry) next;
                if (entry != null) {
                    this.navigator.getState().markTransitionComplete(entry);
                    return;
                }
                return;
            case 3:
                return;
            case 4:
                dialogFragment = (DialogFragment) lifecycleOwner;
                // Stopping alone does not pop; only a dialog whose m() reports isShowing false
                // counts as dismissed.
                if (!dialogFragment.m().isShowing()) {
                    List list = (List) this.navigator.getState().backStack.flow.getValue();
                    // Searching from the end finds the topmost entry with this tag, and nextIndex
                    // after previous gives its index. For example, a stack [A, B, C] with tag B
                    // yields i = 1, and no match leaves i at -1.
                    ListIterator listIterator = list.listIterator(list.size());
                    int i;
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            i = -1;
                            break;
                        }
                        if (((BackStackEntry) listIterator.previous()).id.equals(dialogFragment.getTag())) {
                            i = listIterator.nextIndex();
                            break;
                        }
                    }
                    BackStackEntry popEntry = (BackStackEntry) ListUtils.getOrNull(i, list);
                    // With [A, B, C] and B dismissed, the top entry C differs from B, so the
                    // out-of-order dismissal is logged before popping.
                    if (!PlayerStateUtil.areEqual(ListUtils.lastOrNull(list), popEntry)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Dialog ");
                        stringBuilder.append(dialogFragment);
                        stringBuilder.append(" was dismissed while it was not the top of the back stack, popping all dialogs above this dismissed dialog");
                        Log.i("DialogFragmentNavigator", stringBuilder.toString());
                    }
                    if (popEntry != null) {
                        this.navigator.popWithTransition(i, popEntry, false);
                        return;
                    }
                }
                return;
            case 5:
                fragment = (DialogFragment) lifecycleOwner;
                next = null;
                for (Object candidate : (Iterable) this.navigator.getState().transitionsInProgress.flow.getValue()) {
                    if (((BackStackEntry) candidate).id.equals(fragment.getTag())) {
                        next = candidate;
                    }
                }
                entry = (BackStackEntry) next;
                if (entry != null) {
                    this.navigator.getState().markTransitionComplete(entry);
                }
                // Removing itself on destroy stops this observer from reacting to any later events
                // of the fragment.
                fragment.getLifecycle().removeObserver(this);
                return;
            default:
                return;
        }
    }
}
