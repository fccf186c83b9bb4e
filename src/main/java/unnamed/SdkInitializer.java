/*
 * A single, eagerly created instance. initialize starts the analytics provider first and then the
 * two app singletons, in that order. It runs under the instance lock, so concurrent calls do not
 * interleave.
 */
package unnamed;

import android.app.Application;

import com.dalronex.usmartgo.util.WXUtil;
import com.dalronex.usmartgo.push.KPush;

/** Starts the SDKs that need the user's consent to the policy. */
public final class SdkInitializer {
    public static final SdkInitializer instance = new SdkInitializer();

    private SdkInitializer() {
    }

    public synchronized void initialize(Application app) {
        AnalyticsRegistry.provider.init(app);
        WXUtil.Companion.getInstance().register(app);
        KPush.Companion.getInstance().init(app);
    }
}
