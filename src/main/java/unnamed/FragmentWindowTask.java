package unnamed;

import android.content.Context;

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
        int caseId = this.caseId;
        MainFragment mainFragment = this.fragment;
        boolean enabled = this.enable;
        // Case 0 toggles the keep-screen-on window flag (128), case 1 starts or stops location
        // observation, and any other id toggles the secure flag (8192).
        switch (caseId) {
            case 0: {
                PropertyRef[] properties = MainFragment.delegatedProperties;
                if (enabled) {
                    mainFragment.requireActivity().getWindow().addFlags(128);
                } else {
                    mainFragment.requireActivity().getWindow().clearFlags(128);
                }
                return;
            }
            case 1: {
                StateObserver observer = mainFragment.retryHandler;
                PropertyRef[] properties = MainFragment.delegatedProperties;
                LiveDataProvider provider = LiveDataHolders.source;
                if (enabled) {
                    Context requireContext = mainFragment.requireContext();
                    requireContext.getClass();
                    // The observer is bound to the view lifecycle owner, so it is detached
                    // automatically when the view is destroyed.
                    provider.liveData(requireContext).observe(mainFragment.getViewLifecycleOwner(), observer);
                    Context checkContext = mainFragment.requireContext();
                    PermissionMap cache = Permissions.cache;
                    // Reuse the cached coarse-location entry or create and cache it
                    PermissionItem coarse = (PermissionItem) cache.get("android.permission.ACCESS_COARSE_LOCATION");
                    if (coarse == null) {
                        GroupedPermission created = new GroupedPermission("android.permission.ACCESS_COARSE_LOCATION", "location_group", 23);
                        coarse = created;
                        cache.put(created.key(), coarse);
                    }
                    // Permissions are requested only when the coarse-location permission and the
                    // extra permission are not both already granted.
                    if (!PermissionChecks.isGranted(checkContext, ListUtils.of(new PermissionItem[]{coarse, Permissions.extraPermission()}))) {
                        PermissionItem requestedCoarse = (PermissionItem) cache.get("android.permission.ACCESS_COARSE_LOCATION");
                        if (requestedCoarse == null) {
                            GroupedPermission created = new GroupedPermission("android.permission.ACCESS_COARSE_LOCATION", "location_group", 23);
                            requestedCoarse = created;
                            cache.put(created.key(), requestedCoarse);
                        }
                        PermissionItem[] requested = {requestedCoarse, Permissions.extraPermission()};
                        PermissionResultCallback callback = new PermissionResultCallback(mainFragment, 1);
                        mainFragment.requestPermissionsFor(requested, PermissionPurpose.SCAN_WIFI, callback);
                    }
                } else {
                    Context requireContext = mainFragment.requireContext();
                    requireContext.getClass();
                    // This must remove the same retryHandler instance that was registered, or the
                    // observer stays attached.
                    provider.liveData(requireContext).removeObserver(observer);
                }
                return;
            }
            default: {
                PropertyRef[] properties = MainFragment.delegatedProperties;
                if (enabled) {
                    mainFragment.requireActivity().getWindow().addFlags(8192);
                } else {
                    mainFragment.requireActivity().getWindow().clearFlags(8192);
                }
                return;
            }
        }
    }
}
