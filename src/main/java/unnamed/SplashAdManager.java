package unnamed;

/** The launcher's splash-ad manager; its loader holds the ad job that the launcher cancels. */
public final class SplashAdManager {
    public SplashAdLoader loader;
}
