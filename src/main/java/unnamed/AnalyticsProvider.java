/*
 * Each analytics backend implements this: lifecycle calls taking a Context, page start and end by
 * name, and named events carrying string values.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The app's analytics calls; USmartGoApp picks the implementation (UMeng) and keeps it in
 * {@link AnalyticsRegistry}.
 */
public interface AnalyticsProvider {
    void preInit(Context context);

    void init(Context context);

    void destory(Context context);

    void onPageStart(String name);

    void onPageEnd(String name);

    void sendEvent(Context context, String eventName, Map<String, String> values);
}
