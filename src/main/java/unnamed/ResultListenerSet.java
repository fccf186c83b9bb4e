/*
 * A mutable, unordered HashSet of listeners in which each listener appears at most once.
 */
package unnamed;

import java.util.HashSet;

/** The listeners that see each capture result until they report themselves done. */
public final class ResultListenerSet {
    public final HashSet<CaptureResultListener> listeners = new HashSet<>();
}
