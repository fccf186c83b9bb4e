package unnamed;

/** Showing notifications, optionally for one channel. */
public final class NotificationPermission extends Permission {
    public final String channelId;

    public NotificationPermission(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getName() {
        return "android.permission.NOTIFICATION_SERVICE";
    }
}
