/*
 * Crossfades an image view from its current drawable to a result's drawable and suspends until the
 * animation ends. Results with data source 1, and views that are not visible, get the drawable set
 * directly. Otherwise a CrossfadeDrawable is installed, and a CrossfadeEndCallback resumes the
 * coroutine when it finishes. On cancellation or failure the animation is stopped before the
 * exception is rethrown.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

public data class CrossfadeTransition(val durationMillis: Int) : Transition {
    init {
        // Zero or negative durations are rejected when the transition is constructed.
        if (durationMillis <= 0) {
            ErrorUtils.throwIllegalArgument("durationMillis must be > 0.")
            throw NullPointerException()
        }
    }

    public override suspend fun transition(target: ImageViewTarget, result: ImageResult) {
        if (result is SuccessResult && result.metadata.dataSource == 1) {
            target.setDrawable(result.drawable)
            return
        }

        val imageView = target.imageView
        // Visibility 0 is View.VISIBLE; a hidden view skips the animation, and results that are
        // neither success nor error leave the view unchanged.
        if (imageView.visibility != 0) {
            if (result is SuccessResult) {
                target.setDrawable(result.drawable)
            } else if (result is ErrorResult) {
                target.setDrawable(result.drawable)
            }
            return
        }

        var crossfadeDrawable: CrossfadeDrawable? = null
        try {
            // suspends until the crossfade animation reports its end
            suspendCancellableCoroutine<Unit> { continuation ->
                val oldDrawable = imageView.drawable
                var width = ViewUtils.getSize(imageView)
                // A view that reports size 0 is treated as 1, so CrossfadeDrawable never gets a
                // zero size.
                if (width == 0) width = 1
                // The exact intrinsic size is preferred unless a successful result reports its
                // placeholder as cached.
                val preferExactIntrinsicSize = !(result is SuccessResult && result.metadata.isPlaceholderCached)
                val newDrawable = CrossfadeDrawable(oldDrawable, result.drawable, width, durationMillis, preferExactIntrinsicSize)
                crossfadeDrawable = newDrawable
                newDrawable.callbacks.add(CrossfadeEndCallback(newDrawable, continuation))

                if (result is SuccessResult) {
                    target.setDrawable(newDrawable)
                } else if (result is ErrorResult) {
                    target.setDrawable(newDrawable)
                }
            }
        } catch (e: Throwable) {
            // Stopping the drawable keeps the animation from running on after the coroutine has
            // been cancelled or failed.
            crossfadeDrawable?.stop()
            throw e
        }
    }
}
