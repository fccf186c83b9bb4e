/*
 * Gives every caller the same DeviceLiveData, created on the first request.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;

/** Hands out the app's network live data. */
public final class LiveDataProvider {
    public LiveData<Object> liveData(Context context) {
        // Check and creation share one lock, so concurrent first calls build a single instance;
        // the Context of the first call is the one kept, and later ones are ignored.
        synchronized (DeviceLiveDataHolder.lock) {
            if (DeviceLiveDataHolder.instance == null) {
                DeviceLiveDataHolder.instance = new DeviceLiveData(context);
            }
            return DeviceLiveDataHolder.instance;
        }
    }
}
