/*
 * A suspend predicate that decides whether a failed lookup is tried again, from the failure's type
 * and the attempt count.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import retrofit2.HttpException

/** Whether a failed stream lookup is tried again: up to retries times, on network and HTTP failures. */
class TransformOp(
    private val retries: Long,
    completion: Continuation<*>?,
    arity: Int
) : suspend (Throwable, Long) -> Boolean {
    /**
     * Both conditions must hold: with retries 3, attempts 0, 1 and 2 on an IOException retry,
     * attempt 3 stops, and any other exception type never retries.
     */
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean =
        attempt < retries && (cause is IOException || cause is HttpException)
}
