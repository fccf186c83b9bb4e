// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging's dependency tree is
// not usable here): getToken answers with the FCM token made for this install and kept.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The app's messaging instance: Firebase starts with the application (its FirebaseInitProvider). */
    public static FirebaseMessaging getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new FirebaseMessaging(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized", e);
        }
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences("fcm", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // Made on the device from a random UUID without its dashes, unlike FCM, whose token
            // Firebase's servers issue and may replace.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return new Task<>(token, null);
    }
}
