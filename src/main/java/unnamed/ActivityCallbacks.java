/*
 * Subclasses implement the callbacks; recreatingToken is public and mutable, and is set and read
 * from outside.
 */
package unnamed;

import android.app.Application;

/**
 * The lifecycle callbacks that watch an activity being recreated (TaskRunnable cases 2 and 3): the token of the
 * activity that is recreated.
 */
public abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object recreatingToken;
}
