/*
 * Several actions packed into one no-argument function, where the int passed to the constructor
 * picks the action invoke runs and fixes how the three untyped arguments are cast. Cases 0 and 2
 * unregister network callbacks from a ConnectivityManager, case 1 resolves a permission result
 * from a list, and any other value detaches a listener from a Compose view. Every case returns
 * Unit.INSTANCE except case 1, which returns the resolver's result.
 */
package unnamed;

import android.net.ConnectivityManager;

import androidx.compose.ui.platform.AbstractComposeView;

import java.util.List;
import java.util.Map;

public final class ControllerUnregisterAction extends LambdaBase implements NoArgFunction {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int switching_field;

    public ControllerUnregisterAction(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.switching_field = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                SnapshotState snapshotState = (SnapshotState) this.arg1;
                // The callback is unregistered only when the flag in the snapshot state is true;
                // otherwise nothing is unregistered and Unit is still returned.
                if (snapshotState.value) {
                    Logger2.getInstance().debug(PreloadFactory.TAG, "NetworkRequestConstraintController unregister callback");
                    ((ConnectivityManager) this.arg2).unregisterNetworkCallback((NetworkStateCallback) this.arg3);
                }
                return Unit.INSTANCE;
            case 1:
                PermissionChecker permissionChecker = ((ResolverOwner) this.arg1).checker;
                // This throws NullPointerException when the owner has no checker, before the list
                // is fetched.
                permissionChecker.getClass();
                List list = ((ListSource) this.arg2).getList();
                EntryHolder entryHolder = (EntryHolder) this.arg3;
                return permissionChecker.resolve(entryHolder.entry.value, list);
            case 2:
                CallbackKey key = (CallbackKey) this.arg1;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.arg2;
                Object lock = SharedNetworkCallback.lock;
                SharedNetworkCallback sharedCallback = (SharedNetworkCallback) this.arg3;
                // One static lock guards the shared request map, so removing a key and checking
                // for emptiness happen as one step. The shared callback is unregistered only once
                // the last key is gone: with two keys, the first call only shrinks the map.
                synchronized (lock) {
                    Map requests = SharedNetworkCallback.requests;
                    requests.remove(key);
                    if (requests.isEmpty()) {
                        Logger2.getInstance().debug(PreloadFactory.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(sharedCallback);
                    }
                }
                return Unit.INSTANCE;
            default:
                AbstractComposeView abstractComposeView = (AbstractComposeView) this.arg1;
                abstractComposeView.removeOnAttachStateChangeListener((AttachStateListener) this.arg2);
                Preconditions preconditions = (Preconditions) this.arg3;
                PlayerStateUtil.getListenerHolder(abstractComposeView).listeners.remove(preconditions);
                return Unit.INSTANCE;
        }
    }
}
