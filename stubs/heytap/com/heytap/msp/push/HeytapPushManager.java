// Stand-in for OPPO HeyTap Push SDK's HeytapPushManager (not served by Maven Central): register
// (after init) makes a registration id for this install, keeps it, and answers through the app's
// ICallBackResultService.onRegister, as the SDK does; getRegister asks for that answer again.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static Context context;
    private static ICallBackResultService callback;

    /**
     * debug is ignored; the SDK uses it to turn on its logging.
     */
    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    /** HeyTap push needs the phone's push service (com.heytap.mcs, or com.coloros.mcs on older ROMs). */
    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String service : new String[]{"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                pm.getPackageInfo(service, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * appKey and appSecret are ignored; the id is a random UUID kept on the device, not one issued
     * by HeyTap's servers.
     */
    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (context == null) {
            resultService.onRegister(-2, null, appContext.getPackageName(), null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        if (prefs.getString("registerId", null) == null) {
            prefs.edit().putString("registerId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        getRegister();
    }

    public static void getRegister() {
        if (context != null && callback != null) {
            callback.onRegister(0, getRegisterID(), context.getPackageName(), null);
        }
    }

    public static String getRegisterID() {
        return context == null ? null
                : context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE).getString("registerId", null);
    }

    /** Asks the user for the notification permission; on a device the system shows its dialog. */
    public static void requestNotificationPermission() {
    }
}
