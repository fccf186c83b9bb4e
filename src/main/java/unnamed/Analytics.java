package unnamed;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/** The app's analytics calls that don't go through a provider. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /** Tells UMeng that the user accepted the privacy policy. */
    public void markPolicyAccepted(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
    }
}
