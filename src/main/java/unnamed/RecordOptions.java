package unnamed;

/** The page's audio recording options. */
public final class RecordOptions {
}
