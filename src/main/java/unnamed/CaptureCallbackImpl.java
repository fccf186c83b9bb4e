/*
 * A camera2 capture callback that overwrites a shared ObjectRef with each completed
 * TotalCaptureResult, so the ref holds only the newest one.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.dalronex.usmartgo.widget.CameraView;

import kotlin.jvm.internal.Ref;

/** Keeps the last completed capture result of CameraView's analysis session in the ref it shares with its analyzer. */
public final class CaptureCallbackImpl extends CameraCaptureSession.CaptureCallback {
    public final CameraView view;
    public final Ref.ObjectRef lastResult;

    public CaptureCallbackImpl(CameraView view, Ref.ObjectRef lastResult) {
        this.view = view;
        this.lastResult = lastResult;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // Partial results go to onCaptureProgressed, which is not overridden, so only full results
        // reach the ref.
        lastResult.element = result;
    }
}
