package unnamed;

/** The app's client of a preloaded web session. */
public final class SessionClient {
    public WebSession session;
}
