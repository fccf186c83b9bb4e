/*
 * Enabled from construction, so it takes every back press while registered. Each press steps the
 * page's WebView history back by one entry, or, at the first entry, finishes the host activity.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dalronex.usmartgo.ui.main.MainFragment;

/** The back key on the main page: back through the web app's history, then out of the app. */
public final class BackPressCallback extends OnBackPressedCallback {
    private final MainFragment fragment;
    private final int kind;

    public BackPressCallback(MainFragment fragment, int kind) {
        super(true);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.getBridgeWebview().canGoBack()) {
            fragment.getBridgeWebview().goBack();
        } else {
            fragment.requireActivity().finish();
        }
    }
}
