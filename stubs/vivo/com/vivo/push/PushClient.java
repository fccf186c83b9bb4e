// Stand-in for vivo Push SDK's PushClient (not served by Maven Central): turning push on (after
// initialize) makes a registration id for this install, keeps it, hands it to the app's
// OpenClientPushMessageReceiver (declared for com.vivo.pushclient.action.RECEIVE) and answers the
// listener, as the SDK does.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /** vivo push needs the phone's push service (com.vivo.pushservice). */
    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo("com.vivo.pushservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(-1);
            return;
        }
        String regId = getRegId();
        if (regId == null) {
            // A random id made on the device; the real SDK gets the registration id from vivo's
            // push service, so nothing can push to this one.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("regId", regId).apply();
        }
        context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName()).putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
        listener.onStateChanged(0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }
}
