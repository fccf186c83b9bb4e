package unnamed;

/** The video screen's session; nothing in the build sets it yet. */
public final class SessionHolder {
}
