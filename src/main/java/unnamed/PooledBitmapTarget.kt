/*
 * Delivers image results to an ImageViewTarget and keeps a record of the bitmap this target
 * currently shows. With a NullBitmapPool it only sets drawables or runs transitions. With any
 * other pool, each new bitmap is passed to put and stored in a per-view cache keyed by this
 * target, and the bitmap it replaces is released to the pool. onClear and onError clear that
 * entry, which releases the bitmap shown before.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

public class PooledBitmapTarget(@JvmField public val imageView: ImageViewTarget, @JvmField public val bitmapPool: BitmapPool) : BaseTarget() {
    public override fun onClear() {
        if (bitmapPool is NullBitmapPool) {
            imageView.setDrawable(null)
        } else {
            imageView.setDrawable(null)
            // Removing the cache entry hands the previously shown bitmap back to the pool through
            // release.
            cacheBitmap(null)
        }
    }

    public override suspend fun onError(result: ErrorResult) {
        val transition = result.request.transition
        val drawable = result.drawable
        if (bitmapPool is NullBitmapPool) {
            if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
                imageView.setDrawable(drawable)
            } else {
                transition.transition(imageView, result)
            }
        } else {
            if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
                imageView.setDrawable(drawable)
            } else {
                transition.transition(imageView, result)
            }
            cacheBitmap(null)
        }
    }

    public override fun getTarget(): ImageTarget {
        return imageView
    }

    public override fun onDrawable(drawable: Drawable?, bitmap: Bitmap?) {
        if (bitmapPool is NullBitmapPool) {
            imageView.setDrawable(drawable)
            return
        }
        if (bitmap != null) {
            // The new bitmap goes to the pool before it is cached, and the previous one is
            // released only after the view has switched drawables.
            bitmapPool.put(bitmap)
        }
        imageView.setDrawable(drawable)
        cacheBitmap(bitmap)
    }

    public override suspend fun onSuccess(result: SuccessResult) {
        var bitmap: Bitmap? = null
        val drawable = result.drawable
        // Only BitmapDrawable results yield a bitmap; for other drawables cacheBitmap(null)
        // removes and releases the former entry.
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        }

        val transition = result.request.transition
        if (bitmapPool is NullBitmapPool) {
            if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
                imageView.setDrawable(result.drawable)
            } else {
                transition.transition(imageView, result)
            }
        } else {
            if (bitmap != null) {
                bitmapPool.put(bitmap)
            }
            if (transition == ConstantPolicyHolder.NONE_TRANSITION) {
                imageView.setDrawable(result.drawable)
            } else {
                transition.transition(imageView, result)
            }
            cacheBitmap(bitmap)
        }
    }

    /**
     * Each target keeps at most one entry in the view's cache. Example: showing bitmap A and then
     * B makes put return A, which is released; clearing afterwards removes B and releases it.
     */
    public fun cacheBitmap(bitmap: Bitmap?) {
        val cache = ViewUtils.of(imageView.imageView).cache
        val oldBitmap: Bitmap? = if (bitmap != null) {
            cache.put(this, bitmap) as Bitmap?
        } else {
            cache.remove(this) as Bitmap?
        }
        // Nothing was stored before, so there is nothing to release.
        if (oldBitmap == null) return
        bitmapPool.release(oldBitmap)
    }
}
