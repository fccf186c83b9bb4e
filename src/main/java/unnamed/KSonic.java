package unnamed;

/** The app's web cache holder: runtime, data (the web app's URL), state (its session), helper and holder. */
public final class KSonic extends SonicCore {
}
