/*
 * Runs one of three window or observer toggles on a MainFragment, chosen by caseId, with enable
 * selecting turn-on or turn-off. Case 0 adds or clears FLAG_KEEP_SCREEN_ON on the activity window.
 * Case 1 starts or stops observing the provider's LiveData with the fragment's retryHandler; when
 * starting, it requests coarse location plus Permissions.locationPermission() if they are not
 * already granted. Every other caseId adds or clears FLAG_SECURE. All three inputs are fixed at
 * construction, so each instance always performs the same action.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import java.util.Arrays;

import com.dalronex.usmartgo.ui.main.MainFragment;

public final class FragmentWindowTask implements Runnable {
    public final boolean enable;
    public final int caseId;
    public final MainFragment fragment;

    public FragmentWindowTask(boolean enable, MainFragment mainFragment, int caseId) {
        this.caseId = caseId;
        this.enable = enable;
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        // requireActivity and requireContext throw IllegalStateException when the fragment is not
        // attached, so the task must run while the fragment is attached.
        int caseId = this.caseId;
        MainFragment mainFragment = this.fragment;
        boolean enabled = this.enable;
        switch (caseId) {
            case 0: {
                if (enabled) {
                    mainFragment.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    mainFragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                return;
            }
            case 1: {
                Observer<Object> observer = mainFragment.retryHandler;
                LiveDataProvider provider = LiveDataHolders.source;
                if (enabled) {
                    Context requireContext = mainFragment.requireContext();
                    // getClass() serves only as a null check that throws NullPointerException.
                    requireContext.getClass();
                    // Observing with the view lifecycle owner ties the subscription to the
                    // fragment's view, and getViewLifecycleOwner throws if no view exists yet.
                    provider.liveData(requireContext).observe(mainFragment.getViewLifecycleOwner(), observer);
                    Context checkContext = mainFragment.requireContext();
                    PermissionRegistry cache = Permissions.registry;
                    // Reuse the cached coarse-location entry or create and cache it
                    Permission coarse = (Permission) cache.get("android.permission.ACCESS_COARSE_LOCATION");
                    if (coarse == null) {
                        StandardPermission created = new StandardPermission("android.permission.ACCESS_COARSE_LOCATION", "location_group", 23);
                        coarse = created;
                        cache.put(created.getName(), coarse);
                    }
                    // Permissions are requested only when coarse and fine location are not both
                    // already granted.
                    if (!PermissionChecks.isGranted(checkContext, Arrays.asList(coarse, Permissions.locationPermission()))) {
                        // Looks up the cached coarse-location entry again, creating and caching it
                        // with the same name, group and 23 if the lookup returns null.
                        Permission requestedCoarse = (Permission) cache.get("android.permission.ACCESS_COARSE_LOCATION");
                        if (requestedCoarse == null) {
                            StandardPermission created = new StandardPermission("android.permission.ACCESS_COARSE_LOCATION", "location_group", 23);
                            requestedCoarse = created;
                            cache.put(created.getName(), requestedCoarse);
                        }
                        // The request asks for coarse location first, then the permission returned
                        // by Permissions.locationPermission().
                        Permission[] requested = {requestedCoarse, Permissions.locationPermission()};
                        // A refusal leaves the observer without an SSID to report; a grant lets the next change report it.
                        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback = granted -> kotlin.Unit.INSTANCE;
                        // DeviceType.SCAN_WIFI is the request code, and the callback ignores the
                        // grant result and just returns Unit.
                        mainFragment.requestPermissions(requested, DeviceType.SCAN_WIFI, callback);
                    }
                } else {
                    Context requireContext = mainFragment.requireContext();
                    requireContext.getClass();
                    // Removes the same retryHandler instance that the enable branch registered, so
                    // a disable task undoes an earlier enable task on this fragment.
                    provider.liveData(requireContext).removeObserver(observer);
                }
                return;
            }
            // Any caseId other than 0 and 1, for example 2 or -1, lands here.
            default: {
                if (enabled) {
                    mainFragment.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    mainFragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
            }
        }
    }
}
