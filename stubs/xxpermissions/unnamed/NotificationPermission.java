// Stand-in for XXPermissions (com.hjq.permissions) notification-service permission.
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Granted while the app's notifications are switched on. */
public final class NotificationPermission implements Permission {
    /**
     * channelId ignored; XXPermissions also checks that channel is enabled.
     */
    public NotificationPermission(String channelId) {
    }

    @Override
    public String getName() {
        return "android.permission.NOTIFICATION_SERVICE";
    }

    @Override
    public boolean isGranted(Context context, boolean strict) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
