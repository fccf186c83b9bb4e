/*
 * Throws the exception of a failed Result; any other value, null included, passes without effect.
 */
package unnamed

/** The Kotlin runtime's Result.throwOnFailure, for the results ContinuationBase hands its bodies. */
object ResultChecks {
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow() else Result.success(result).getOrThrow()
    }
}
