package unnamed;

/** App-wide values: the user agent that USmartGoApp composes at start. */
public final class Closer {
    public static String userAgent;

    private Closer() {
    }
}
