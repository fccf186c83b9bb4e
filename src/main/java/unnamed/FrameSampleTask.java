/*
 * A Timer task tied to one CameraView and to the preview state it was scheduled under.
 */
package unnamed;

import com.dalronex.usmartgo.widget.CameraView;

import java.util.TimerTask;

/**
 * Runs every 100 ms while CameraView's preview is hidden: hands the data listener an empty frame,
 * so the receiver knows the stream is paused. Ends itself once the preview state changes.
 */
public final class FrameSampleTask extends TimerTask {
    public final CameraView view;
    public final boolean showing;

    public FrameSampleTask(CameraView view, boolean showing) {
        this.view = view;
        this.showing = showing;
    }

    @Override
    public void run() {
        // The state captured at construction is compared on each tick; once the view's flag
        // differs, the task cancels itself before sending anything, so a stale task never emits
        // after the preview toggles.
        if (view.showing != showing) {
            cancel();
            return;
        }
        // Counted on every tick, even when no data listener is set.
        view.frameCounter++;
        FrameDataListener listener = view.onDataListener;
        if (listener != null) {
            listener.onData(new byte[0]);
        }
    }
}
