package unnamed;

/** Hears what happens to the main page's pinned ads. */
public interface AdCallback {
}
