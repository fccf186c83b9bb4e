package unnamed;

import androidx.activity.result.ActivityResultCallback;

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
}
