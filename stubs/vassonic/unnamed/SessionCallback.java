/*
 * Stand-in for VasSonic's engine-side session callback, which no registry serves: a session that ends
 * leaves the engine's running sessions.
 */
package unnamed;

import java.util.Map;

public class SessionCallback {
    private final SonicCore engine;

    public SessionCallback(SonicCore engine) {
        this.engine = engine;
    }

    public void onSessionDestroy(WebSession session) {
        ((Map<?, ?>) engine.data).remove(session.id);
    }
}
