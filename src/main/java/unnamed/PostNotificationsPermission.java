/*
 * Describes the notification posting permission, which applies from SDK 33. The grant state, the
 * do-not-ask-again state and the required permissions are all delegated to the legacy notification
 * permission from PermissionRegistry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import java.util.List;

public final class PostNotificationsPermission extends PermissionBase {
   public static final Parcelable.Creator<PostNotificationsPermission> CREATOR = new PermissionCreator(3);

   @Override
   public final int getMinSdkVersion() {
      return 33;
   }

   @Override
   public final List getLegacyPermissions() {
      // Returns a one-element list holding the same legacy permission that the checks below
      // consult.
      return ListUtils.listOf(new Permission[]{PermissionRegistry.legacyNotificationPermission()});
   }

   @Override
   public final String getPermissionName() {
      return "android.permission.POST_NOTIFICATIONS";
   }

   @Override
   public final List getRequiredPermissions(Context context, boolean strict) {
      return PermissionRegistry.legacyNotificationPermission().getRequiredPermissions(context, strict);
   }

   @Override
   public final boolean isDoNotAskAgain(Activity activity) {
      return PermissionRegistry.legacyNotificationPermission().isPermanentlyDenied(activity);
   }

   @Override
   public final boolean isGranted(Context context, boolean strict) {
      return PermissionRegistry.legacyNotificationPermission().isPermissionGranted(context, strict);
   }
}
