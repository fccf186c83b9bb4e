/*
 * A single-method callback that is handed each camera2 TotalCaptureResult and answers with a
 * boolean.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/** Sees capture results; returns true when it needs no more. */
public interface CaptureResultListener {
    boolean onCaptureResult(TotalCaptureResult result);
}
