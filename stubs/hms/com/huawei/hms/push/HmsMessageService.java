// Stand-in for Huawei HMS Push's HmsMessageService (not served by Maven Central): the service the
// app extends; messages and new tokens reach it only when a caller hands them in.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
