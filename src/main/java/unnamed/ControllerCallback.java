/*
 * Bundles several unrelated two-argument callbacks into one Function2 class, each picked by an
 * integer kind fixed at construction together with a captured target. Kind 6 forwards two float
 * parameters to the current player's fisheye settings, but only while the player is in VR mode.
 * Kind 8 is one step of a fold over coroutine context elements. It adds to a running count for
 * each element that matches the collector's own context, and it rejects emissions whose job is not
 * the collecting job. Kinds 10 and 11 search a character sequence from a start index for any of a
 * set of characters or strings, and return the match position with its length. Any other kind
 * adapts a one-argument callback.
 */
package unnamed;

import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * One two-argument callback whose behaviour is chosen by switching_field; target holds what that
 * case needs. Each case casts both arguments, so wrong argument types throw ClassCastException.
 * Cases 0-5, 7 and 9 are in ControllerCallbackUnbuilt.java (left out of the build); those kinds fall to the
 * default branch here.
 */
public final class ControllerCallback implements Function2 {
    /**
     * Selects the branch that invoke runs; it is final, so a given instance always runs the same
     * case.
     */
    public final int switching_field;
    /**
     * Captured state whose type depends on switching_field: a LockReplayPlayer for 6, a
     * SafeCollector for 8, a char array for 10, a List of Strings for 11, and a Function1 for the
     * default branch.
     */
    public final Object target;

    public ControllerCallback(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 6: {
                LockReplayPlayer lockReplayPlayer = (LockReplayPlayer) this.target;
                // Both floats are cast before the mode check, so non-Float arguments throw even
                // when the player is not in VR mode.
                Float f2 = (Float) obj;
                Float f3 = (Float) obj2;
                File file = LockReplayPlayer.sCacheDir;
                // There is no active check here. The current player's manager is cast to
                // IjkPlayerManager, which throws if it is another kind. This case returns null
                // rather than Unit.INSTANCE.
                if (lockReplayPlayer.fisheyeMode == FishMode.VR) {
                    ((IjkPlayerManager) lockReplayPlayer.getCurrentPlayer().getGSYVideoManager().getPlayer()).setFisheyeParams(lockReplayPlayer.fisheyeMode.value, f2.floatValue(), f3.floatValue());
                }
                return null;
            }
            case 8: {
                SafeCollector collector = (SafeCollector) this.target;
                // The first argument is the count accumulated so far and the second is the current
                // context element, the shape of a fold step.
                int count = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key key = element.getKey();
                // Looks up the element stored under the same key in the collector's own context;
                // the result is null if that context has none.
                CoroutineContext.Element collectElement = collector.collectContext.get(key);
                // Job elements are compared by ancestry rather than identity, because an emission
                // may run inside a scope coroutine nested under the collecting job.
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job emissionJob = (Job) element;
                    Object emissionParent = null;
                    // Emissions must come from the collecting job or from scope coroutines beneath it.
                    while (emissionJob != null) {
                        // The walk stops at the collecting job itself or at the first ancestor
                        // that is not a ScopeCoroutine; that job counts as the emission's
                        // effective parent.
                        if (emissionJob == collectJob || !(emissionJob instanceof ScopeCoroutine)) {
                            emissionParent = emissionJob;
                            break;
                        }
                        ScopeCoroutine scopeCoroutine = (ScopeCoroutine) emissionJob;
                        ChildHandle parentHandle = scopeCoroutine.getParentHandle$kotlinx_coroutines_core();
                        if (parentHandle != null) {
                            emissionJob = parentHandle.getParent();
                            continue;
                        }
                        // A scope coroutine without a parent handle ends the walk, and
                        // emissionParent stays null.
                        emissionJob = null;
                    }
                    // Example: an emission inside a scope coroutine whose parent is the collecting
                    // job walks up to collectJob and passes. An emission from an unrelated
                    // coroutine stops at that coroutine's job and throws. If both jobs are null,
                    // null equals null and the check passes.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The Job key adds to the count only when the collector has a job; two absent
                    // jobs pass the check above without counting.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // A differing non-Job element sets the count to Integer.MIN_VALUE, so a few
                    // later increments still leave it far below any real count.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return Integer.valueOf(count);
            }
            case 10: {
                char[] cArr = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue3 = (Integer) obj2;
                // getClass() serves only as a null check and throws NullPointerException on a null
                // sequence.
                charSequence.getClass();
                int index = StringUtil.indexOfAny(charSequence, cArr, intValue3, false);
                // Every match is a single character, so the length is always 1; no match returns
                // null.
                if (index >= 0) {
                    return new Pair(Integer.valueOf(index), 1);
                }
                return null;
            }
            case 11: {
                List list = (List) this.target;
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue4 = (Integer) obj2;
                charSequence2.getClass();
                Pair match;
                // Finds the first delimiter occurrence at or after the start index.
                search: {
                    // With exactly one delimiter, a direct substring search from the start index
                    // replaces the position-by-position scan.
                    if (list.size() == 1) {
                        int size = list.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String str = (String) list.get(0);
                        int found = StringUtil.indexOf(charSequence2, str, intValue4, false);
                        match = found >= 0 ? new Pair(Integer.valueOf(found), str) : null;
                    } else {
                        // Negative start indexes are clamped to 0 before scanning.
                        intValue4 = intValue4 < 0 ? 0 : intValue4;
                        // IntRange includes its end, so the last probe sits at the end of the
                        // text, where only an empty delimiter can match.
                        IntProgression range = new IntRange(intValue4, charSequence2.length());
                        int step = range.getStep();
                        int last = range.getLast();
                        if (charSequence2 instanceof String) {
                            // An IntRange has step 1, so this only checks that the start is not
                            // past the end. For example, start 5 on a 3-character text scans
                            // nothing and yields null.
                            if (step > 0 && intValue4 <= last || step < 0 && last <= intValue4) {
                                while (true) {
                                    // Tries each delimiter in list order at the current position
                                    // and takes the first match. For delimiters ["a", "ab"] at a
                                    // position holding "ab", the shorter "a" wins.
                                    Iterator it = list.iterator();
                                    Object next;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            next = null;
                                            break;
                                        }
                                        next = it.next();
                                        String str2 = (String) next;
                                        // String.regionMatches returns false rather than throwing
                                        // when the delimiter would run past the end of the text.
                                        if (str2.regionMatches(0, (String) charSequence2, intValue4, str2.length())) {
                                            break;
                                        }
                                    }
                                    String str3 = (String) next;
                                    if (str3 != null) {
                                        match = new Pair(Integer.valueOf(intValue4), str3);
                                        break search;
                                    }
                                    // The loop ends once the last position has been probed without
                                    // a match.
                                    if (intValue4 == last) {
                                        break;
                                    }
                                    intValue4 += step;
                                }
                            }
                            match = null;
                        } else {
                            // CharSequence types other than String run the same scan through
                            // StringUtil.regionMatchesImpl instead of String.regionMatches.
                            if (step > 0 && intValue4 <= last || step < 0 && last <= intValue4) {
                                while (true) {
                                    Iterator it2 = list.iterator();
                                    Object next;
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            next = null;
                                            break;
                                        }
                                        next = it2.next();
                                        String str4 = (String) next;
                                        if (StringUtil.regionMatchesImpl(str4, 0, charSequence2, intValue4, str4.length(), false)) {
                                            break;
                                        }
                                    }
                                    String str5 = (String) next;
                                    if (str5 != null) {
                                        match = new Pair(Integer.valueOf(intValue4), str5);
                                        break search;
                                    }
                                    if (intValue4 == last) {
                                        break;
                                    }
                                    intValue4 += step;
                                }
                            }
                            match = null;
                        }
                    }
                }
                if (match == null) {
                    return null;
                }
                // Converts the (index, delimiter) match into (index, delimiter length). For
                // example, text "a,b" with delimiters [","] from index 0 gives (1, 1).
                return new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
            }
            default: {
                // Passes the first argument to the wrapped one-argument callback and discards its
                // result. The second argument must be Unit or null.
                Function1 callback = (Function1) this.target;
                Unit unit = (Unit) obj2;
                callback.invoke(obj);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The kind comes from the second int, not the first, and the target from obj.
     */
    public ControllerCallback(int i, int i2, Object obj) {
        this.switching_field = i2;
        this.target = obj;
    }
}
