// Stand-in for Honor Push SDK's HonorMessageService (not served by Maven Central): the service the
// app extends; messages and new tokens reach it only when a caller hands them in.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    public void onMessageReceived(HonorPushDataMsg message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
