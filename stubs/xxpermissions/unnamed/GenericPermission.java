// Stand-in for XXPermissions (com.hjq.permissions) PostNotificationsPermission, under the name the app gives it.
package unnamed;

/** POST_NOTIFICATIONS, a runtime permission from API 33 on. */
public final class GenericPermission extends StandardPermission {
    public GenericPermission() {
        super("android.permission.POST_NOTIFICATIONS", null, 33);
    }
}
