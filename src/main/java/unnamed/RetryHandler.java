package unnamed;

import com.dalronex.usmartgo.ui.main.MainFragment;

/** Loads the page again in MainFragment's web view. */
public final class RetryHandler implements Runnable {
    private final MainFragment fragment;
    private final int kind;

    public RetryHandler(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.getBridgeWebview().reload();
    }
}
