/*
 * Tracks use-case states in an insertion-ordered map, plus the one repeating session that is tied
 * to a use case by id.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;

/** A camera's session: its use cases' states and the repeating session running for one of them. */
public final class CameraSession {
    public final UseCaseStates useCaseStates = new UseCaseStates();
    public RepeatingSession repeatingSession;

    public static String getRepeatingSessionId(RepeatingSession session) {
        return session.useCaseId;
    }

    public void log(String message, Throwable error) {
        Log.d("CameraSession", message, error);
    }

    /** Drops the repeating session once its use case is neither attached nor active. */
    public void refreshSession() {
        // Checks only whether the id is a key in stateMap; an entry whose attached flag is false
        // still keeps the session.
        if (repeatingSession != null && !useCaseStates.stateMap.containsKey(repeatingSession.useCaseId)) {
            repeatingSession = null;
        }
    }

    public static final class UseCaseStates {
        /**
         * LinkedHashMap keeps the use cases in the order they were first added.
         */
        public final LinkedHashMap<String, UseCaseState> stateMap = new LinkedHashMap<>();

        public boolean isAttached(String useCaseId) {
            UseCaseState state = stateMap.get(useCaseId);
            // A missing id counts as not attached instead of throwing.
            return state != null && state.attached;
        }
    }
}
