/*
 * Stand-in for VasSonic's session (com.tencent.sonic.sdk.SonicSession), which no registry serves: the
 * page a session is for, its config and the client bound to it. Only the members the app calls.
 */
package unnamed;

public class WebSession {
    public final String id;
    public String url;
    public final SessionConfig config;
    public final long createTime = System.currentTimeMillis();
    public Object client;
    SessionCallback callback;

    public WebSession(String id, String url, SessionConfig config) {
        this.id = id;
        this.url = url;
        this.config = config;
    }

    /** Points a reused session at the page's current URL. */
    public void bindUrl(String url) {
        this.url = url;
    }

    /** The page is ready: the session loads its URL through its client. */
    public void attach() {
        if (client instanceof SessionClientBase) {
            ((SessionClientBase) client).loadUrl(url);
        }
    }

    /**
     * Only notifies the callback; the real session's destroy also sets its state to destroyed.
     */
    public void destroy() {
        if (callback != null) {
            callback.onSessionDestroy(this);
        }
    }
}
