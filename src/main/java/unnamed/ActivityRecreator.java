/*
 * Looks both methods up once, when the class is first loaded, by reflection on the hidden
 * ActivityThread class, and makes them accessible.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * ActivityThread's performStopActivity, which TaskRunnable case 4 calls to stop an activity being recreated: the
 * form with a reason and the older one without; null where the platform has no such method.
 */
public final class ActivityRecreator {
    public static final Method performStopActivity3Params = find(IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = find(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Method find(Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            // Any failure, including a missing class or a blocked lookup, yields null, so callers
            // must check for null before invoking.
            return null;
        }
    }
}
