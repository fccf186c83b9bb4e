/*
 * Runs a batch of search view transitions and animators once and tracks how many must still
 * complete. start first prepares each registered state, showing or hiding the search view content.
 * It then counts one pending completion per transition, plus one for the animator set. With
 * nothing pending it ends every state at once; otherwise it attaches a shared finish listener to
 * each transition and plays all the animators together. The running flag blocks a second start
 * while a run is in progress.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.material.search.SearchBar;

import java.util.ArrayList;

public final class SearchTransitionRunner
{
    public final ArrayList animators = new ArrayList<>();
    public final ArrayList transitions = new ArrayList<>();
    public final ArrayList states = new ArrayList<>();
    /**
     * Completions start expects: one for each transition and one for the whole animator set.
     */
    public int pendingCount = 0;
    public boolean running = false;

    public final void start() {
        // A second start while a run is in progress is ignored.
        if (this.running) {
            return;
        }
        this.running = true;

        // Prepare the search views before any transition or animator runs
        SearchAnimationCallback state;
        int stateCount = this.states.size();
        for (int index = 0; index < stateCount; index++) {
            state = (SearchAnimationCallback)this.states.get(index);
            switch (state.kind) {
                // Kind 0 shows the view: it activates the content, makes the root visible, and
                // sets the search bar's center view, if any, to alpha 0.
                case 0:
                    SearchViewTransitionHelper showInfo = state.helper;
                    showInfo.contentController.setActive(true);
                    showInfo.rootView.setVisibility(View.VISIBLE);

                    SearchBar searchBar = showInfo.searchBar;
                    searchBar.Q0.getClass();
                    View centerView = searchBar.getCenterView();
                    if (centerView != null) {
                        centerView.setAlpha(0.0F);
                    }
                    break;
                // Any other kind hides the view: it deactivates the content and marks the search
                // view as HIDING.
                default:
                    SearchViewTransitionHelper hideInfo = state.helper;
                    hideInfo.contentController.setActive(false);
                    hideInfo.searchView.setTransitionState(SearchTransitionState.HIDING);
            }
        }

        // One pending completion per transition, plus one for the whole animator set
        this.pendingCount = this.transitions.size();
        if (!this.animators.isEmpty()) {
            ++this.pendingCount;
        }

        // With nothing to wait for, every state's end callback runs now and running is cleared
        // right here.
        if (this.pendingCount == 0) {
            int endCount = this.states.size();
            for (int index = 0; index < endCount; index++) {
                state = (SearchAnimationCallback)this.states.get(index);
                state.onEnd();
            }

            this.running = false;
        } else {
            // One listener instance is shared by all transitions, and the contains check stops it
            // being added twice to the same controller.
            RunnerFinishListener animationFinisher = new RunnerFinishListener(this);

            int transitionCount = this.transitions.size();
            for (int index = 0; index < transitionCount; index++) {
                TransitionController manager = (TransitionController)this.transitions.get(index);
                if (!manager.listeners.contains(animationFinisher)) {
                    manager.listeners.add(animationFinisher);
                }
                manager.begin();
            }

            if (!this.animators.isEmpty()) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Copying the list means later changes to animators do not alter this set.
                AnimatorUtils.playTogether(animatorSet, new ArrayList<>(this.animators));
                animatorSet.addListener(new AnimatorEndListener(this, 2));
                animatorSet.start();
            }

        }
    }
}
