/*
 * Side streams share one static list; stop and release both only clear running, and nothing in
 * this class adds to or removes from the list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A side stream of the video screen (talk-back audio, a second camera); all are stopped when the stream changes. */
public final class StreamPlayer {
    /**
     * A CopyOnWriteArrayList can be iterated while other threads add or remove entries.
     */
    public static final List<StreamPlayer> activeInstances = new CopyOnWriteArrayList<>();
    public boolean running;

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
    }
}
