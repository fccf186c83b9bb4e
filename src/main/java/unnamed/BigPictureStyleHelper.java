/*
 * Static wrappers that forward to the Notification.BigPictureStyle setters, taking the style as
 * the first argument so callers can reach these platform methods through one class; each call
 * changes the given style in place and returns nothing.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleHelper {
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon bitmap) {
        bigPictureStyle.bigPicture(bitmap);
    }

    public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence contentDescription) {
        bigPictureStyle.setContentDescription(contentDescription);
    }

    public static void showWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }
}
