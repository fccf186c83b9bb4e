/*
 * Passes image results to a generic ImageTarget through its callbacks and calls put(bitmap, false)
 * on the pool for any bitmap a result carries. A transition runs only when the request's
 * transition is not NONE_TRANSITION and the target is an ImageViewTarget. Every other target gets
 * onSuccess or onError with the drawable directly.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

public class TargetDrawableSetter(@JvmField public val target: ImageTarget, @JvmField public val bitmapPool: BitmapPool) : BaseTarget() {
    public override fun getTarget(): ImageTarget {
        return target
    }

    public override suspend fun onError(result: ErrorResult) {
        val transition = result.request.transition
        val drawable = result.drawable
        if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
            target.onError(drawable)
        } else if (target !is ImageViewTarget) {
            target.onError(drawable)
        } else {
            transition.transition(target, result)
        }
    }

    public override fun onDrawable(drawable: Drawable?, bitmap: Bitmap?) {
        if (bitmap != null) {
            bitmapPool.put(bitmap, false)
        }
        // Drawables given to onDrawable reach the target through onStart, not onSuccess.
        target.onStart(drawable)
    }

    public override suspend fun onSuccess(result: SuccessResult) {
        var bitmap: Bitmap? = null
        val drawable = result.drawable
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        }
        if (bitmap != null) {
            bitmapPool.put(bitmap, false)
        }

        val transition = result.request.transition
        if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
            target.onSuccess(result.drawable)
        } else if (target !is ImageViewTarget) {
            target.onSuccess(result.drawable)
        } else {
            transition.transition(target, result)
        }
    }
}
