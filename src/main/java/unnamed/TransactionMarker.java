/*
 * Exposes Room's TransactionElement key as a plain CoroutineContext key, so Java code can look
 * that element up in a coroutine's context; the unchecked cast only widens the key's element type.
 */
package unnamed;

import androidx.room.TransactionElement;

import kotlin.coroutines.CoroutineContext;

/** The key of Room's transaction element, which a coroutine running in a Room transaction carries (TransactionElement is internal to Kotlin callers). */
public final class TransactionMarker {
    @SuppressWarnings("unchecked")
    public static final CoroutineContext.Key<CoroutineContext.Element> key = (CoroutineContext.Key) TransactionElement.Key;
}
