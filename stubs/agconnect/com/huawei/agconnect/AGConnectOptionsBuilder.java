// Stand-in for Huawei AppGallery Connect's AGConnectOptionsBuilder (not served by Maven Central):
// builds the options from the app's agconnect-services.json asset.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return new AGConnectOptions(context);
    }
}
