// Stand-in for Google Play services' GoogleApiAvailability (the firebase-messaging tree is not usable
// here): Play services are available when the Play services app (com.google.android.gms) is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 (SUCCESS) or 1 (SERVICE_MISSING). */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Any installed version gives 0 here; Play services gives other codes for an outdated
            // or disabled one.
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
