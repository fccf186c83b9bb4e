package unnamed;

/** Hands the preloaded web session on to the page that shows it. */
public final class SessionBridge {
    public WebSession session;
}
