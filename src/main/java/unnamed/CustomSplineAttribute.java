/*
 * Animates one named custom attribute of a view with a periodic wave. setup packs each keyframe's
 * attribute values and two extra numbers into a table keyed by position, then builds a curve fit
 * from it. setProperty evaluates that curve at the current position and advances a phase using
 * elapsed nanoseconds and the period. It then writes each value times the wave, plus the offset,
 * to the view. setup must run before setProperty because it allocates values, currentValues and
 * curveFit.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CustomSplineAttribute extends TimeCycleBase
{
    public String attributeName;
    public SparseArray splines;
    public SparseArray extraValues;
    public float[] values;

    @Override
    public final void setPoint(float position, float value, float offset, int shape, int type) {
        // Always throws; in this class the curve is built only from splines and extraValues in
        // setup.
        throw new RuntimeException("Wrong call for custom attribute");
    }

    @Override
    public final boolean setProperty(float position, long time, Flow cache, View view) {
        this.curveFit.evaluate(position, this.values);

        // The last two entries hold the period and the offset
        float period = this.values[this.values.length - 2];
        float offset = this.values[this.values.length - 1];
        long elapsed = time - this.lastTime;
        if (Float.isNaN(this.lastCycle)) {
            // A NaN lastCycle means no phase exists yet, so it is seeded from the cached value for
            // attributeName, or 0 if that is also NaN.
            this.lastCycle = cache.getFloatValue(view, this.attributeName);
            if (Float.isNaN(this.lastCycle)) {
                this.lastCycle = 0.0F;
            }
        }

        // elapsed is in nanoseconds and 1e-9 turns it into seconds. For example, period 2 with
        // 0.25 s elapsed adds 0.5 cycles, and % 1.0 keeps the phase below 1 for non-negative
        // input.
        this.lastCycle = (float)(((double)elapsed * 1.0E-9 * (double)period + (double)this.lastCycle) % 1.0);
        this.lastTime = time;

        float wave = this.calcWave(this.lastCycle);
        this.continuous = false;

        for(int i = 0; i < this.currentValues.length; ++i) {
            // continuous becomes true if any curve value is nonzero, and a nonzero period later
            // forces it to true anyway.
            this.continuous |= this.values[i] != 0.0F;
            this.currentValues[i] = this.values[i] * wave + offset;
        }

        // Only the first spline entry is used to apply the computed values to the view.
        CommonUtils.applyCustomValues((CustomValue)this.splines.valueAt(0), view, this.currentValues);
        if (period != 0.0F) {
            this.continuous = true;
        }

        return this.continuous;
    }

    @Override
    public final void setup(int type) {
        SparseArray splineArray = this.splines;
        int splineCount = splineArray.size();
        // The row width comes from the first spline, and each row adds two slots for the extra
        // numbers.
        int controlPoints = ((CustomValue)splineArray.valueAt(0)).valueCount();

        double[] points = new double[splineCount];
        this.values = new float[controlPoints + 2];
        this.currentValues = new float[controlPoints];

        double[][] dataTable = new double[splineCount][controlPoints + 2];

        // Populate the data arrays
        for(int i = 0; i < splineCount; ++i) {
            int keyPos = splineArray.keyAt(i);
            CustomValue currentSpline = (CustomValue)splineArray.valueAt(i);
            float[] currentExtras = (float[])this.extraValues.valueAt(i);

            // Keys are positions in hundredths, e.g. key 50 becomes 0.5.
            points[i] = keyPos * 0.01;

            currentSpline.getValues(this.values);
            // Copies all controlPoints + 2 slots; the last two are then overwritten with this
            // keyframe's extras.
            for(int j = 0; j < this.values.length; ++j) {
                dataTable[i][j] = this.values[j];
            }

            dataTable[i][controlPoints] = currentExtras[0];
            dataTable[i][controlPoints + 1] = currentExtras[1];
        }

        // Construct the curve from the accumulated data
        this.curveFit = CurveFits.create(type, points, dataTable);
    }
}
