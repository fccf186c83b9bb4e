/*
 * Bounded pool of reusable mutable bitmaps that tracks their total byte count against maxSize. put
 * hands an acceptable bitmap to a strategy object, records it in the bitmaps set, then evicts
 * until the total fits. get and getDirty take a match from the strategy through takeBitmap, or
 * else create a new bitmap. evictTo removes entries through the strategy and recycles them, and
 * trimToSize maps a level to full or half eviction. Methods that change the pool's fields are
 * synchronized on the instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class LruBitmapPool implements DecodeOptions
{
    /**
     * Configs that put accepts; RGBA_F16 is added only from API 26, where it exists.
     */
    public static final IntSet SUPPORTED_CONFIGS;
    /**
     * Sum of the allocation byte counts of pooled bitmaps, kept in step with every add to and
     * removal from the strategy.
     */
    public int currentSize;
    public final int maxSize;
    public final Set allowedConfigs;
    public final CompositeHelper strategy;
    /**
     * Membership set that lets put reject a second put of a bitmap already pooled, so its bytes
     * are not counted twice.
     */
    public final HashSet bitmaps;

    static {
        IntSet configs = new IntSet();
        configs.add(Bitmap.Config.ALPHA_8);
        configs.add(Bitmap.Config.RGB_565);
        configs.add(Bitmap.Config.ARGB_4444);
        configs.add(Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= 26) {
            configs.add(Bitmap.Config.RGBA_F16);
        }

        SUPPORTED_CONFIGS = SetFactory.build(configs);
    }

    public LruBitmapPool(int maxSize) {
        CompositeHelper strategy = new CompositeHelper(19);
        this.maxSize = maxSize;
        this.allowedConfigs = SUPPORTED_CONFIGS;
        this.strategy = strategy;
        this.bitmaps = new HashSet();
        // Negative sizes are rejected only after the fields are assigned.
        if (maxSize < 0) {
            ErrorUtils.throwIllegalArgument("maxSize must be >= 0.");
            throw null;
        }
    }

    public final synchronized Bitmap takeBitmap(int width, int height, Bitmap.Config config) {
        Objects.requireNonNull(config);
        // Requests for the hardware config throw, because the pool hands out only mutable bitmaps.
        if (!CommonUtils.isHardwareConfig(config)) {
            Bitmap bitmap = this.strategy.getBitmap(width, height, config);
            if (bitmap != null) {
                this.bitmaps.remove(bitmap);
                this.currentSize -= CommonUtils.getAllocationByteCount(bitmap);
                // A reused bitmap is reset to density 0, alpha enabled and premultiplied so its
                // earlier settings do not carry over.
                bitmap.setDensity(0);
                bitmap.setHasAlpha(true);
                bitmap.setPremultiplied(true);
            }

            return bitmap;
        } else {
            throw new IllegalArgumentException("Cannot create a mutable hardware bitmap.");
        }
    }

    public final synchronized void evictTo(int size) {
        while(true) {
            Bitmap bitmap;
            // Example: maxSize 1000, current 1200 and 300-byte bitmaps: one removal brings it to
            // 900 and the loop ends.
            if (this.currentSize > size) {
                bitmap = this.strategy.removeLastBitmap();
                if (bitmap != null) {
                    this.bitmaps.remove(bitmap);
                    this.currentSize -= CommonUtils.getAllocationByteCount(bitmap);
                    bitmap.recycle();
                    continue;
                }

                // If the strategy runs out while the count is still above size, the count is set
                // to 0 and the method returns.
                this.currentSize = 0;
            }

            return;
        }
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap pooled = this.takeBitmap(width, height, config);
        Bitmap result;
        if (pooled == null) {
            // On a pool miss a new bitmap is allocated; on a hit the pooled bitmap is first
            // cleared to transparent.
            result = Bitmap.createBitmap(width, height, config);
            Objects.requireNonNull(result);
        } else {
            pooled.eraseColor(0);
            result = pooled;
        }

        return result;
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        Objects.requireNonNull(config);
        Bitmap pooled = this.takeBitmap(width, height, config);
        if (pooled != null) {
            pooled.eraseColor(0);
        } else {
            pooled = null;
        }

        Bitmap created;
        if (pooled == null) {
            created = Bitmap.createBitmap(width, height, config);
            Objects.requireNonNull(created);
            pooled = created;
        }

        return pooled;
    }

    @Override
    public final synchronized void put(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        if (!bitmap.isRecycled()) {
            int byteCount = CommonUtils.getAllocationByteCount(bitmap);
            // Recycled rather than pooled: bitmaps that are immutable, larger than the whole pool,
            // or in a config outside allowedConfigs.
            if (bitmap.isMutable() && byteCount <= this.maxSize) {
                Set configs = this.allowedConfigs;
                Bitmap.Config config = bitmap.getConfig();
                if (configs.contains(config)) {
                    // A bitmap already pooled is left as it is rather than added again.
                    if (this.bitmaps.contains(bitmap)) {
                        return;
                    }

                    this.strategy.putBitmap(bitmap);
                    this.bitmaps.add(bitmap);
                    this.currentSize += byteCount;
                    this.evictTo(this.maxSize);
                    return;
                }
            }

            bitmap.recycle();
        }

    }

    @Override
    public final synchronized void trimToSize(int level) {
        // Level 40 or higher empties the pool, since -1 is below any count. Levels 10 to 19 halve
        // it, e.g. 800 bytes down to 400, and other levels do nothing.
        if (level >= 40) {
            this.evictTo(-1);
        } else {
            boolean inRange;
            if (10 <= level && level < 20) {
                inRange = true;
            } else {
                inRange = false;
            }

            if (inRange) {
                this.evictTo(this.currentSize / 2);
            }
        }

    }
}
