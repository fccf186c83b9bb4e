/*
 * Starts as NoOpAnalytics.instance; the field is public, static and writable, so one assignment
 * swaps the provider.
 */
package unnamed;

/** Holds the analytics provider that USmartGoApp chose at start. */
public final class AnalyticsRegistry {
    public static AnalyticsProvider provider = NoOpAnalytics.instance;

    private AnalyticsRegistry() {
    }
}
