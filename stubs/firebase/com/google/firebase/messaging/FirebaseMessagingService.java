// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging's dependency
// tree is not usable here): the service the app extends; messages and new tokens reach it only when
// a caller hands them in.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
