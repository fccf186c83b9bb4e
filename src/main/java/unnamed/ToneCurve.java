/*
 * Maps a double through one of eight tone curves chosen by curveType, reading its constants from a
 * shared CurveParams. Types 0, 1, 4 and 5 delegate to CurveFunctions; the rest are inline
 * piecewise formulas.
 */
package unnamed;

public final class ToneCurve implements DoubleMapper {
    public final int curveType;
    public final CurveParams curveParams;

    public ToneCurve(CurveParams curveParams, int curveType) {
        this.curveType = curveType;
        this.curveParams = curveParams;
    }

    @Override
    public final double map(double x) {
        double limit;
        int type = this.curveType;
        CurveParams curveParams = this.curveParams;
        switch (type) {
            case 0:
                return CurveFunctions.curveToLinear(curveParams, x);
            case 1:
                return CurveFunctions.altCurveToLinear(curveParams, x);
            case 2:
                // Uses a power segment at or above threshold and a linear segment below it. Type 3
                // adds outputOffset to the power segment and linearOffset to the linear one.
                if (x >= curveParams.threshold) {
                    return Math.pow(curveParams.scale * x + curveParams.offset, curveParams.gamma);
                }
                return curveParams.linearSlope * x;
            case 3:
                if (x >= curveParams.threshold) {
                    return Math.pow(curveParams.scale * x + curveParams.offset, curveParams.gamma) + curveParams.outputOffset;
                }
                return (curveParams.linearSlope * x) + curveParams.linearOffset;
            case 4:
                return CurveFunctions.curveFromLinear(curveParams, x);
            case 5:
                return CurveFunctions.altCurveFromLinear(curveParams, x);
            case 6:
                // Solves the type 2 formula for x, switching branches at linearSlope * threshold,
                // which is type 2's output at the threshold on its linear side. Example with
                // linearSlope 2 and threshold 0.5: the limit is 1, so 0.5 maps to 0.25, and type 2
                // maps 0.25 back to 0.5.
                limit = curveParams.linearSlope * curveParams.threshold;
                if (x >= limit) {
                    return (Math.pow(x, 1.0d / curveParams.gamma) - curveParams.offset) / curveParams.scale;
                }
                return x / curveParams.linearSlope;
            // Any other type, including values above 7, lands here. Each branch solves the type 3
            // formula for x, with the branch chosen at linearSlope * threshold.
            default:
                limit = curveParams.linearSlope * curveParams.threshold;
                if (x >= limit) {
                    return ((Math.pow(x - curveParams.outputOffset, 1.0d / curveParams.gamma) - curveParams.offset) / curveParams.scale);
                }
                return (x - curveParams.linearOffset) / curveParams.linearSlope;
        }
    }
}
