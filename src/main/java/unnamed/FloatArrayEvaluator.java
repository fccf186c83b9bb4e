/*
 * Animator evaluator that blends two float arrays slot by slot with AnimUtils.lerp at fraction f,
 * returning a new eight-element array each frame. Both inputs need at least eight entries, else
 * indexing throws.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        float[] start = (float[]) obj;
        float[] end = (float[]) obj2;
        return new float[]{AnimUtils.lerp(start[0], end[0], f), AnimUtils.lerp(start[1], end[1], f), AnimUtils.lerp(start[2], end[2], f), AnimUtils.lerp(start[3], end[3], f), AnimUtils.lerp(start[4], end[4], f), AnimUtils.lerp(start[5], end[5], f), AnimUtils.lerp(start[6], end[6], f), AnimUtils.lerp(start[7], end[7], f)};
    }
}
