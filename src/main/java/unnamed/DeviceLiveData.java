package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;

/** The app-wide device data the main page observes; what feeds it belongs to the device jobs. */
public final class DeviceLiveData extends LiveData<Object> {
    public final Context context;

    public DeviceLiveData(Context context) {
        this.context = context.getApplicationContext();
    }
}
