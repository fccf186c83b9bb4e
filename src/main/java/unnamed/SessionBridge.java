/*
 * Only holds a session reference; none of the base client's behaviour is overridden.
 */
package unnamed;

import com.just.agentweb.MiddlewareWebClientBase;

/** Hands the preloaded web session on to the page that shows it, as the page's middleware client. */
public final class SessionBridge extends MiddlewareWebClientBase {
    public WebSession session;
}
