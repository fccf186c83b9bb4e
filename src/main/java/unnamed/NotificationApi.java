/*
 * Static wrappers that set a big-picture notification's content description and mark a JobInfo
 * builder as expedited.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobInfo;

public abstract class NotificationApi {
    public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, String contentDescription) {
        bigPictureStyle.setContentDescription(contentDescription);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
