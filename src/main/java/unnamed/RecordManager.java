package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import org.json.JSONException;

/** The page's running recording, one at a time; capturing the audio belongs to the recording job. */
public final class RecordManager {
    public static RecordManager instance;
    public final RecordHost host;
    public long lastAlive = SystemClock.elapsedRealtime();

    public RecordManager(RecordHost host) {
        this.host = host;
    }

    public static void requestPermission(RequestState request, PermissionCallback callback) {
        boolean granted = ContextCompat.checkSelfPermission(request.host.context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        callback.onResult(granted);
    }

    public static void stop(RequestState request) {
        try {
            if (instance == null) {
                request.result.put("message", "未开始任何录音");
                request.respond(true);
                return;
            }
            instance.stopCurrent();
            request.result.put("status", "success");
            request.respond(false);
        } catch (JSONException ignored) {
        }
    }

    public void keepAlive() {
        lastAlive = SystemClock.elapsedRealtime();
    }

    public void stopCurrent() {
        if (instance == this) {
            instance = null;
        }
    }
}
