/*
 * Animator evaluator for Matrix values: it records the fraction on the host, unpacks both matrices
 * into nine-value scratch arrays, blends each entry, and loads the result into one reused Matrix.
 * The same Matrix object is returned every frame, so a caller holding it sees later frames
 * overwrite it.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public final MatrixAnimationHost owner;
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix resultMatrix;

    public MatrixEvaluator(MatrixAnimationHost owner) {
        this.owner = owner;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.resultMatrix = new Matrix();
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Matrix matrix = (Matrix) obj;
        Matrix matrix2 = (Matrix) obj2;
        this.owner.fraction = f;
        matrix.getValues(this.startValues);
        matrix2.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            float[] end = this.endValues;
            float endValue = end[i];
            float[] start = this.startValues;
            // The blend is written into endValues in place; each slot reads only its own start and
            // end entries, so overwriting as it goes is harmless.
            end[i] = LogUtil.subMulAdd(endValue, start[i], f, start[i]);
        }
        this.resultMatrix.setValues(this.endValues);
        return this.resultMatrix;
    }
}
