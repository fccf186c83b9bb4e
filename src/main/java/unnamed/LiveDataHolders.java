/*
 * One shared LiveDataProvider, created when the class loads and never replaced.
 */
package unnamed;

/** The app's live data sources. */
public final class LiveDataHolders {
    public static final LiveDataProvider source = new LiveDataProvider();

    private LiveDataHolders() {
    }
}
