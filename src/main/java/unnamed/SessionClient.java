/*
 * loadUrl passes every URL straight to the AgentWeb's loader, so agentWeb must be set before the
 * first call.
 */
package unnamed;

import com.just.agentweb.AgentWeb;

/** The app's client of a preloaded web session: loads the session's page into the page's AgentWeb. */
public final class SessionClient extends SessionClientBase {
    public WebSession session;
    public AgentWeb agentWeb;

    @Override
    public void loadUrl(String url) {
        agentWeb.getUrlLoader().loadUrl(url);
    }
}
