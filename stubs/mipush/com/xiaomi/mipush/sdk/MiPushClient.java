// Stand-in for Xiaomi MiPush SDK's MiPushClient (not served by Maven Central): registering makes a
// registration id for this install, keeps it, and answers through the app's PushMessageReceiver
// (the receiver declared for com.xiaomi.mipush.RECEIVE_MESSAGE) as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class MiPushClient {
    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    /**
     * appKey is ignored and the regId is a UUID kept on the device, not one from Xiaomi's servers.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        Logger.log("register " + appId + " -> " + regId);
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L)
                .putExtra(PushMessageReceiver.EXTRA_ARGUMENT, regId));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
