package unnamed;

/** An ad the main page shows pinned. */
public final class Ad {
}
