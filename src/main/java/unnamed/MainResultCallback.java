/*
 * Receives activity results for MainFragment and lets the caller ask for one permission and get a
 * boolean back. onActivityResult overwrites lastResult on every delivery whatever the kind, so
 * only the newest result is kept. requestPermission goes through the fragment's own permission
 * launcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;

import com.dalronex.usmartgo.ui.main.MainFragment;

import java.util.Map;

/** Results that reach MainFragment, by kind (0 audio recording, 4 permission requests): the latest one is kept. */
public final class MainResultCallback implements ActivityResultCallback {
    private final Object fragment;
    private final int kind;
    public Object lastResult;

    public MainResultCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        lastResult = result;
    }

    /**
     * The recorder's permission, asked through the fragment's permission launcher on the main thread; an answer
     * without it (a request the system did not show) counts as denied.
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        MainFragment mainFragment = (MainFragment) fragment;
        // Posting to the main looper makes the launch happen on the main thread whichever thread
        // calls; asking for RECORD_AUDIO and getting back {CAMERA=true} calls back with false.
        new Handler(Looper.getMainLooper()).post(() -> mainFragment.permissionLauncher.launch(new String[]{permission},
                result -> callback.onResult(Boolean.TRUE.equals(((Map) result).get(permission)))));
    }
}
