/*
 * Groups child transitions into one Transition that runs them either together or one after
 * another. Targets, value capture, animator creation, pause, cancel, forced end and state clearing
 * are forwarded to each child. Duration, interpolator, propagation, path motion and epicenter
 * settings go to the current children and, through flags, are replayed onto children added later.
 * runAnimators attaches one shared listener to every child and, in sequential mode, chains each
 * child to the next.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

public class TransitionSet extends Transition {
  /**
   * Set to the number of children each time runAnimators wires them up.
   */
  public int childCount;
  // Reused array for iterating children while they may change.
  public Transition[] cachedChildren = null;
  public ArrayList children = new ArrayList();
  public boolean playTogether = true;
  public boolean canceled = false;
  // Bits: 1 interpolator, 2 propagation, 4 path motion, 8 epicenter callback were set on this set.
  public int flags = 0;

  /**
   * Settings already applied to the set are copied to the new child so it matches the existing
   * children. A negative duration means unset and is not passed on.
   */
  public final void addTransition(Transition transition) {
    this.children.add(transition);
    transition.parent = this;
    long duration = this.duration;
    if (duration >= 0) {
      transition.updateDuration(duration);
    }
    if ((this.flags & 1) != 0) {
      transition.setInterpolator(this.interpolator);
    }
    if ((this.flags & 2) != 0) {
      transition.enablePropagation();
    }
    if ((this.flags & 4) != 0) {
      transition.setPathMotion(this.pathMotion);
    }
    if ((this.flags & 8) != 0) {
      transition.setEpicenterCallback(this.epicenterCallback);
    }
  }

  @Override
  public final Transition removeListener(TransitionListener listener) {
    // Returns this set so calls can be chained.
    super.removeListener(listener);
    return this;
  }

  @Override
  public final void removeTarget(View view) {
    for (int i = 0; i < this.children.size(); i++) {
      ((Transition) this.children.get(i)).removeTarget(view);
    }
    this.targets.remove(view);
  }

  @Override
  public final void pause(View view) {
    super.pause(view);
    Transition[] cached = this.cachedChildren;
    this.cachedChildren = null;
    // The cached array is detached before use, so a nested call during the loop allocates its own
    // array instead of overwriting this one. toArray then fills it with the current children.
    Transition[] array = cached == null ? new Transition[this.children.size()] : cached;
    Transition[] snapshot = (Transition[]) this.children.toArray(array);
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      snapshot[i].pause(view);
    }
    // Clearing the array drops the child references before it is cached for the next pause or
    // cancel.
    Arrays.fill(snapshot, null);
    this.cachedChildren = snapshot;
  }

  @Override
  public final void runAnimators() {
    // With no children, the set starts and ends at once, so its own listeners still see both
    // events.
    if (this.children.isEmpty()) {
      start();
      end();
      return;
    }
    ChildTransitionListener listener = new ChildTransitionListener();
    listener.target = this;
    ArrayList list = this.children;
    int size = list.size();
    for (int i = 0; i < size; i++) {
      ((Transition) list.get(i)).addListener(listener);
    }
    this.childCount = this.children.size();
    if (!this.playTogether) {
      // Chain the children so that each one starts after the previous one.
      for (int i2 = 1; i2 < this.children.size(); i2++) {
        Transition previous = (Transition) this.children.get(i2 - 1);
        Transition next = (Transition) this.children.get(i2);
        previous.addListener(new ChildTransitionListener(next));
      }
      // Only the first child is run directly; each later child relies on the listener attached to
      // its predecessor.
      Transition first = (Transition) this.children.get(0);
      if (first != null) {
        first.runAnimators();
        return;
      }
      return;
    }
    ArrayList list2 = this.children;
    int size2 = list2.size();
    for (int i3 = 0; i3 < size2; i3++) {
      ((Transition) list2.get(i3)).runAnimators();
    }
  }

  @Override
  public final void updateDuration(long duration) {
    setDuration(duration);
  }

  @Override
  public final void setEpicenterCallback(InternalUtils callback) {
    this.epicenterCallback = callback;
    this.flags |= 8;
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      ((Transition) this.children.get(i)).setEpicenterCallback(callback);
    }
  }

  @Override
  public final void setInterpolator(TimeInterpolator timeInterpolator) {
    setInterpolatorAll(timeInterpolator);
  }

  @Override
  public final void setPathMotion(PathMotion motion) {
    super.setPathMotion(motion);
    // The flag marks path motion as set, so addTransition copies it to children added later.
    this.flags = 4 | this.flags;
    if (this.children != null) {
      for (int i = 0; i < this.children.size(); i++) {
        ((Transition) this.children.get(i)).setPathMotion(motion);
      }
    }
  }

  @Override
  public final void enablePropagation() {
    this.flags |= 2;
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      ((Transition) this.children.get(i)).enablePropagation();
    }
  }

  @Override
  public final void setStartDelay(long startDelay) {
    // Only the set's own delay is stored here; createAnimators adds it to the children later.
    this.startDelay = startDelay;
  }

  @Override
  public final String describe(String indent) {
    String result = super.describe(indent);
    for (int i = 0; i < this.children.size(); i++) {
      StringBuilder builder = new StringBuilder(result).append("\n");
      // Each nesting level adds two spaces of indent, so a grandchild is indented four spaces more
      // than the set.
      builder.append(((Transition) this.children.get(i)).describe(indent.concat("  ")));
      result = builder.toString();
    }
    return result;
  }

  /**
   * A negative duration is stored on the set but not pushed to the children.
   */
  public final void setDuration(long duration) {
    this.duration = duration;
    if (duration >= 0) {
      ArrayList list = this.children;
      if (list != null) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
          ((Transition) this.children.get(i)).updateDuration(duration);
        }
      }
    }
  }

  public final void setInterpolatorAll(TimeInterpolator interpolator) {
    // Flag 1 makes addTransition give later children this interpolator too. The set's own field is
    // updated after the current children.
    this.flags |= 1;
    ArrayList list = this.children;
    if (list != null) {
      int size = list.size();
      for (int i = 0; i < size; i++) {
        ((Transition) this.children.get(i)).setInterpolator(interpolator);
      }
    }
    this.interpolator = interpolator;
  }

  // 0 plays the children together, 1 plays them one after another.
  public final void setOrdering(int ordering) {
    if (ordering != 0) {
      if (ordering == 1) {
        this.playTogether = false;
        return;
      }
      // Any ordering other than 0 or 1 is rejected with AndroidRuntimeException.
      throw new AndroidRuntimeException(LogUtil.concatNumber(ordering, "Invalid parameter for TransitionSet ordering: "));
    }
    this.playTogether = true;
  }

  @Override
  public final void addTarget(View view) {
    for (int i = 0; i < this.children.size(); i++) {
      ((Transition) this.children.get(i)).addTarget(view);
    }
    this.targets.add(view);
  }

  @Override
  public final void cancel() {
    // The set cancels itself first, then cancels each child through the same cached-array routine
    // as pause.
    super.cancel();
    Transition[] cached = this.cachedChildren;
    this.cachedChildren = null;
    Transition[] array = cached == null ? new Transition[this.children.size()] : cached;
    Transition[] snapshot = (Transition[]) this.children.toArray(array);
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      snapshot[i].cancel();
    }
    Arrays.fill(snapshot, null);
    this.cachedChildren = snapshot;
  }

  @Override
  public final void captureStartValues(TransitionValues values) {
    View view = values.view;
    // Children are asked only when the view is a target of the set itself. Each child that also
    // accepts the view records its values and is added to targetedTransitions.
    if (isValidTarget(view)) {
      ArrayList list = this.children;
      int size = list.size();
      for (int i = 0; i < size; i++) {
        Object obj = list.get(i);
        Transition transition = (Transition) obj;
        if (transition.isValidTarget(view)) {
          transition.captureStartValues(values);
          values.targetedTransitions.add(transition);
        }
      }
    }
  }

  @Override
  public final void capturePropagationValues(TransitionValues values) {
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      ((Transition) this.children.get(i)).capturePropagationValues(values);
    }
  }

  @Override
  public final void captureEndValues(TransitionValues values) {
    View view = values.view;
    if (isValidTarget(view)) {
      ArrayList list = this.children;
      int size = list.size();
      for (int i = 0; i < size; i++) {
        Object obj = list.get(i);
        Transition transition = (Transition) obj;
        if (transition.isValidTarget(view)) {
          transition.captureEndValues(values);
          values.targetedTransitions.add(transition);
        }
      }
    }
  }

  @Override
  public final Transition clone() {
    // Each child is cloned and reparented to the copy, so the clone shares no child with this set.
    TransitionSet transitionSet = (TransitionSet) super.clone();
    transitionSet.children = new ArrayList();
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      Transition copy = ((Transition) this.children.get(i)).clone();
      transitionSet.children.add(copy);
      copy.parent = transitionSet;
    }
    return transitionSet;
  }

  @Override
  public final void createAnimators(ViewGroup sceneRoot, TransitionValuesMaps startValues, TransitionValuesMaps endValues, ArrayList startList, ArrayList endList) {
    long startDelay = this.startDelay;
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      Transition child = (Transition) this.children.get(i);
      // When playing together, the set's delay is added to every child; when sequential, only to
      // the first. For example, a set delay of 100 and a child delay of 50 give 150, and a child
      // delay of 0 gives 100.
      if (startDelay > 0 && (this.playTogether || i == 0)) {
        long childDelay = child.startDelay;
        if (childDelay > 0) {
          child.setStartDelay(childDelay + startDelay);
        } else {
          child.setStartDelay(startDelay);
        }
      }
      child.createAnimators(sceneRoot, startValues, endValues, startList, endList);
    }
  }

  @Override
  public final Transition withTarget(View view) {
    throw null;
  }

  @Override
  public final void clearState() {
    // Children are cleared before the set's own state.
    for (int i = 0; i < this.children.size(); i++) {
      ((Transition) this.children.get(i)).clearState();
    }
    super.clearState();
  }

  @Override
  public final void forceToEnd(ViewGroup viewGroup) {
    super.forceToEnd(viewGroup);
    int size = this.children.size();
    for (int i = 0; i < size; i++) {
      ((Transition) this.children.get(i)).forceToEnd(viewGroup);
    }
  }
}
