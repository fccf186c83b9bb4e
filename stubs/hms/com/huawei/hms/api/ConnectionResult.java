// Stand-in for Huawei HMS Core's ConnectionResult (not served by Maven Central): availability codes.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
