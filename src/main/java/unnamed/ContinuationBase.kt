/*
 * Subclasses supply create and invokeSuspend, and this base only adapts resumeWith around them.
 * Exceptions thrown by invokeSuspend are caught and reach completion as a failed Result rather
 * than escaping resumeWith. Both the context and the final delivery need completion to be
 * non-null.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the hand-written coroutine bodies (the Kotlin runtime's SuspendLambda, which code outside the
 * standard library can't extend): resuming runs [invokeSuspend] with the delivered result and, unless the body
 * suspends again, hands its outcome to [completion].
 */
abstract class ContinuationBase(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>

    /** [result] is the delivered value, or the failed [Result] itself (see ResultChecks.throwOnFailure). */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // getOrNull gives the success value, which may itself be null. A failure arrives as
            // the Result object, so invokeSuspend tells the two cases apart by type.
            val value = invokeSuspend(if (result.isFailure) result else result.getOrNull())
            // Returning here leaves completion untouched; a later resumeWith on this object calls
            // invokeSuspend again to continue the body.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
