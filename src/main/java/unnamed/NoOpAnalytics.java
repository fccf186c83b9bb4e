/*
 * Implements AnalyticsProvider with empty bodies, so callers can hold one shared instance and call
 * preInit, init, destory, the page methods and sendEvent without first checking whether real
 * analytics exists.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/** The analytics provider used when the real one can't be created: every call does nothing. */
public final class NoOpAnalytics implements AnalyticsProvider {
    /**
     * One shared instance: it holds no state, so every caller can use it.
     */
    public static final NoOpAnalytics instance = new NoOpAnalytics();

    @Override
    public void preInit(Context context) {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destory(Context context) {
    }

    @Override
    public void onPageStart(String name) {
    }

    @Override
    public void onPageEnd(String name) {
    }

    @Override
    public void sendEvent(Context context, String eventName, Map<String, String> values) {
    }
}
