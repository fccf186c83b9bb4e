/*
 * Stand-in for VasSonic's engine (com.tencent.sonic.sdk.SonicEngine), which no registry serves: it
 * keeps the web sessions of the app's pages, by id. Only the members the app calls.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SonicCore {
    public static volatile SonicCore instance;

    /** As the engine: runtime, holder (preloaded sessions), data (running sessions), state (session callback), helper (config). */
    public Object runtime;
    public Object holder;
    public Object data;
    public Object state;
    public Object helper;

    public static SonicCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    /** A session's id: the page's host and path, so that one page keeps one session whatever its query. */
    public static String buildSessionId(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        return uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    /** A preloaded session for the id, used once; null when there is none or it no longer fits. */
    public WebSession findSession(SessionConfig config, String sessionId) {
        WebSession session = (WebSession) ((ConcurrentHashMap<?, ?>) holder).remove(sessionId);
        if (session != null && (!config.equals(session.config)
                || System.currentTimeMillis() - session.createTime > 180000L)) {
            SonicLogger.log(6, "SonicSdk_SonicEngine", "lookupSession error:sessionId(" + sessionId + ") is expired.");
            session.destroy();
            return null;
        }
        return session;
    }

    /** True when no session with the id runs and the cache has not marked the page unavailable. */
    public boolean isSessionAvailable(String sessionId) {
        return !((ConcurrentHashMap<?, ?>) data).containsKey(sessionId)
                && SonicDbHelper.getInstance().isAvailable(sessionId);
    }

    @SuppressWarnings("unchecked")
    public WebSession createSession(String sessionId, String url, SessionConfig config) {
        ConcurrentHashMap<String, WebSession> running = (ConcurrentHashMap<String, WebSession>) data;
        if (running.containsKey(sessionId)) {
            SonicLogger.log(6, "SonicSdk_SonicEngine", "internalCreateSession error:sessionId(" + sessionId + ") is running now.");
            return null;
        }
        WebSession session = new WebSession(sessionId, url, config);
        session.callback = (SessionCallback) state;
        running.put(sessionId, session);
        return session;
    }
}
