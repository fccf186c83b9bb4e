/*
 * Sends the push SDK's log lines to Logcat: plain messages at debug level, and messages with a
 * throwable at error level.
 */
package unnamed;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** The Xiaomi push SDK's log sink: writes to android.util.Log under the SDK's tag. */
public final class PushLogger implements LoggerInterface {
    private String tag = "MiPush";

    public PushLogger(int kind) {
    }

    @Override
    public void setTag(String tag) {
        // Replaces the default tag for every line logged after this call.
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        Log.d(tag, message);
    }

    @Override
    public void log(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
