/*
 * Each change overwrites latest, null included; earlier values are dropped, not queued.
 */
package unnamed;

import androidx.lifecycle.Observer;

/** MainFragment's observer of the device data; the latest value is kept. */
public final class DeviceObserver implements Observer<Object> {
    public Object latest;

    @Override
    public void onChanged(Object value) {
        latest = value;
    }
}
