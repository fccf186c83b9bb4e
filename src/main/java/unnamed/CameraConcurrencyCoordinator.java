/*
 * Serves two roles chosen by constructor, and the untyped fields change meaning with the role. The
 * WaveValue constructor builds a camera table: offsets maps each camera id to its concurrent
 * partners and pairs holds two-id sets, which findCompatibleCameraId checks against the handles in
 * positions. The no-arg constructor sets up a curve: positions and values are parallel sorted
 * arrays grown by addPoint, interpolate integrates the piecewise-linear curve, and evaluateWave
 * turns that integral into a periodic wave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CameraConcurrencyCoordinator {
    /**
     * Camera role: id to partner-id list; curve role: a double[] added to each segment's integral.
     */
    public Object offsets;
    public Object pairs;
    /**
     * Camera role: list of CameraInfoHandle; curve role: ascending double[] of positions.
     */
    public Object positions;
    /**
     * Selects the waveform in evaluateWave; 0 and unmatched values give a sine.
     */
    public int valueCount;
    public Object values;
    /**
     * 0 from the camera constructor, 1 from the no-arg one; only toString reads it.
     */
    public final int kind;

    public CameraConcurrencyCoordinator(WaveValue i) {
        this.kind = 0;
        this.valueCount = 0;
        this.offsets = new HashMap();
        this.pairs = new HashSet();
        this.values = new ArrayList();
        this.positions = new ArrayList();

        // Stays empty if the id query throws, so no pairs get recorded.
        Set set = new HashSet<>();
        try {
            set = i.impl.getConcurrentCameraIds();
        } catch (CameraAccessError e) {
            LogUtil2.logError("Camera2CameraCoordinator", "Failed to get concurrent camera ids");
        }

        // Only the first two ids of each set form a pair; sets with fewer than two ids are
        // skipped.
        for (Set collection : (Set<Set>) set) {
            ArrayList arrayList = new ArrayList(collection);
            if (arrayList.size() >= 2) {
                String str = (String) arrayList.get(0);
                String str2 = (String) arrayList.get(1);
                // The pair is dropped when either id fails the check or its characteristics cannot
                // be read.
                try {
                    if (!ErrorThrower.isBackwardCompatible(i, str)) {
                        continue;
                    } else if (!ErrorThrower.isBackwardCompatible(i, str2)) {
                        continue;
                    }
                } catch (CameraCharacteristicsError e2) {
                    LogUtil2.logWarning("Camera2CameraCoordinator", TextBuilder.concat("Concurrent camera id pair: (", str, ", ", str2, ") is not backward compatible"));
                    continue;
                }
                ((HashSet) this.pairs).add(new HashSet(Arrays.asList(str, str2)));
                if (!((HashMap) this.offsets).containsKey(str)) {
                    ((HashMap) this.offsets).put(str, new ArrayList<>());
                }
                if (!((HashMap) this.offsets).containsKey(str2)) {
                    ((HashMap) this.offsets).put(str2, new ArrayList<>());
                }
                ((List) ((HashMap) this.offsets).get(str)).add((String) arrayList.get(1));
                ((List) ((HashMap) this.offsets).get(str2)).add((String) arrayList.get(0));
            }
        }
    }

    public double interpolate(double d) {
        if (d <= 0.0) {
            return 0.0;
        }
        if (d >= 1.0) {
            return 1.0;
        }
        // A miss gives the insertion point, so this index is the upper end of the segment holding
        // d and i is the lower end. Example: positions {0, 1}, values {0, 2}, offsets {0, 0}, d =
        // 0.5 gives index 1, slope 2, result 0.25 * 2 / 2 + 0 + 0 = 0.25.
        int binarySearch = Arrays.binarySearch((double[]) this.positions, d);
        if (binarySearch < 0) {
            binarySearch = -binarySearch - 1;
        }
        float[] fArr = (float[]) this.values;
        float f = fArr[binarySearch];
        int i = binarySearch - 1;
        float f2 = fArr[i];
        double[] pos = (double[]) this.positions;
        double d2 = pos[binarySearch];
        double d3 = pos[i];
        double slope = (f - f2) / (d2 - d3);
        // area under the linearly interpolated segment from d3 to d, plus the stored offset for that segment
        return (d * d - d3 * d3) * slope / 2.0 + ((d - d3) * (f2 - slope * d3) + ((double[]) this.offsets)[i]);
    }

    public void addPoint(double d, float f) {
        // Example: positions {0, 1}, d = 0.5 gives index 1; copyOf yields {0, 1, 0}, the shift
        // yields {0, 1, 1}, the store yields {0, 0.5, 1}. An equal position is inserted before the
        // existing one.
        int length = ((float[]) this.values).length + 1;
        int binarySearch = Arrays.binarySearch((double[]) this.positions, d);
        if (binarySearch < 0) {
            binarySearch = -binarySearch - 1;
        }
        this.positions = Arrays.copyOf((double[]) this.positions, length);
        this.values = Arrays.copyOf((float[]) this.values, length);
        // Replaced by zeros of the new length, not extended.
        this.offsets = new double[length];
        Object obj = this.positions;
        System.arraycopy((double[]) obj, binarySearch, (double[]) obj, binarySearch + 1, (length - binarySearch) - 1);
        System.arraycopy((float[]) this.values, binarySearch, (float[]) this.values, binarySearch + 1, (length - binarySearch) - 1);
        ((double[]) this.positions)[binarySearch] = d;
        ((float[]) this.values)[binarySearch] = f;
    }

    public String findCompatibleCameraId(String str) {
        // Returns the first partner of str, in list order, whose Camera2 id matches a handle in
        // positions, or null when none does.
        if (((HashMap) this.offsets).containsKey(str)) {
            for (String str2 : (List<String>) ((HashMap) this.offsets).get(str)) {
                Iterator it = ((ArrayList) this.positions).iterator();
                while (it.hasNext()) {
                    CameraInfoHandle cameraInfo = ((CameraInfoHandle) it.next()).getImplementation();
                    InternalUtils.checkArgument("CameraInfo doesn't contain Camera2 implementation.", cameraInfo instanceof Camera2InfoImpl);
                    if (str2.equals(((Camera2InfoImpl) ((Camera2InfoImpl) cameraInfo).wrapper.cameraInfo).cameraId)) {
                        return str2;
                    }
                }
            }
        }
        return null;
    }

    public double evaluateWave(double t, double baseAngle) {
        // sval is a phase in cycles; each shape repeats every 1.0. Java's % keeps the dividend's
        // sign, so negative phases fall outside the ranges noted below.
        double sval = interpolate(t) + baseAngle;
        int wavetype = this.valueCount;
        switch (wavetype) {
            case 1:
                // Square: +1 in the first half cycle, -1 in the second, 0 exactly at 0.5.
                return Math.signum(0.5d - (sval % 1.0d));
            case 2:
                // Triangle: 0 at phase 0, 1 at 0.25, 0 at 0.5, -1 at 0.75.
                return 1.0d - Math.abs((((sval * 4.0d) + 1.0d) % 4.0d) - 2.0d);
            case 3:
                // Rising sawtooth: 0 at phase 0, 0.5 at 0.25, wrapping to -1 at 0.5.
                return (((sval * 2.0d) + 1.0d) % 2.0d) - 1.0d;
            case 4:
                return 1.0d - (((sval * 2.0d) + 1.0d) % 2.0d);
            case 5:
                // baseAngle counts twice here, since sval already includes it.
                return Math.cos((baseAngle + sval) * 6.283185307179586d);
            case 6:
                double abs = 1.0d - Math.abs(((sval * 4.0d) % 4.0d) - 2.0d);
                // One minus a squared triangle: 0 at phases 0 and 0.5, 1 at 0.25 and 0.75.
                return 1.0d - (abs * abs);
            case 7:
                return ((WaveCurve) this.pairs).valueAt(sval % 1.0d);
            default:
                return Math.sin(sval * 2.0d * 3.141592653589793d);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                String str = "pos =" + Arrays.toString((double[]) this.positions);
                return (str + " period=") + Arrays.toString((float[]) this.values);

            default:
                return super.toString();
        }
    }

    public CameraConcurrencyCoordinator() {
        this.kind = 1;
    }
}
