/*
 * Registers one default-network callback while the LiveData has active observers and unregisters
 * it when the last goes inactive; every network that becomes available or is lost is posted as the
 * Network object itself.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/** The phone's network: a new value each time a network comes or goes, while observed. */
public final class DeviceLiveData extends LiveData<Object> {
    public final Context context;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // postValue hands the value to the main thread; several posts before it runs collapse
            // to the last.
            postValue(network);
        }

        @Override
        public void onLost(Network network) {
            postValue(network);
        }
    };

    public DeviceLiveData(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onActive() {
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(callback);
    }

    @Override
    protected void onInactive() {
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(callback);
    }
}
