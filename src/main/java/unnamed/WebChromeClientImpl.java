/*
 * A chrome client that, after the base class handles each received page title, sets that title as
 * the activity's title.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

/**
 * The in-app browser's chrome client (kind 1, WebViewActivity): each page's title becomes the
 * screen's title, which its toolbar shows.
 */
public final class WebChromeClientImpl extends WebChromeClient {
    public final Activity activity;

    public WebChromeClientImpl(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The base class runs first, so its own handling of the title happens before the
        // activity's title changes.
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}
