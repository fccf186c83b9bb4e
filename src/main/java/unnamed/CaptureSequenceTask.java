/*
 * Wraps, as a Runnable, one of two deferred callbacks chosen by mode. Mode 0 reports a finished
 * capture sequence to a camera capture callback. Mode 1 hands a frame to a live video view and
 * stops that view's repeating frame task after enough deliveries. Each constructor fixes mode and
 * stores its arguments in the untyped target and session fields, which run casts back according to
 * mode.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import com.dalronex.usmartgo.widget.LiveVideoCaptureView;

import java.util.concurrent.Future;

public final class CaptureSequenceTask implements Runnable {
    /**
     * 0 means camera-callback forwarding and any other value means frame delivery; only the
     * constructors set it.
     */
    public final int mode;
    public final Object target;
    /**
     * Holds the CameraCaptureSession in mode 0 and the shared Counter of deliveries in mode 1.
     */
    public final Object session;
    public final int sequenceId;
    public final long frameNumber;

    public CaptureSequenceTask(CaptureCallbackHolder target, CameraCaptureSession session, int sequenceId, long frameNumber) {
        this.mode = 0;
        this.target = target;
        this.session = session;
        this.sequenceId = sequenceId;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CaptureCallbackHolder target = (CaptureCallbackHolder) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.session;
                int sequenceId = this.sequenceId;
                long frameNumber = this.frameNumber;
                ((CameraCaptureSession.CaptureCallback) target.callback).onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                return;
            }
            default: {
                LiveVideoCaptureView target = (LiveVideoCaptureView) this.target;
                int sequenceId = this.sequenceId;
                long frameNumber = this.frameNumber;
                Counter session = (Counter) this.session;
                int i = LiveVideoCaptureView.DEFAULT_VALUE;
                // Delivery happens before the count check, so the tenth frame is still delivered
                // before the task is cancelled.
                target.deliverFrame(sequenceId, frameNumber);
                // Stop the repeating task after ten deliveries of the current sequence
                if (++session.value >= 10 && target.sequence == sequenceId) {
                    Future frameTask = target.frameTask;
                    if (frameTask != null) {
                        // Passing false lets a run already in progress finish instead of
                        // interrupting it.
                        frameTask.cancel(false);
                    }
                    // The field is cleared even when it was already null, so later deliveries that
                    // also reach ten skip the cancel.
                    target.frameTask = null;
                }
            }
        }
    }

    /**
     * The Counter is meant to be shared across tasks so that the count of ten spans all
     * deliveries; once the count reaches ten, a cancel also requires the view's current sequence
     * to match this task's sequence, so a task from an older sequence only adds to the count.
     */
    public CaptureSequenceTask(LiveVideoCaptureView target, int sequence, long frameNumber, Counter delivered) {
        this.mode = 1;
        this.target = target;
        this.sequenceId = sequence;
        this.frameNumber = frameNumber;
        this.session = delivered;
    }
}
