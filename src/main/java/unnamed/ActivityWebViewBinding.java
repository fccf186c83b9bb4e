/*
 * A plain holder of three final view references that the caller passes in ready-made; it inflates
 * nothing and looks nothing up.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/** The views of R.layout.webview_activity that WebViewActivity binds: its toolbar and the page's parent. */
public final class ActivityWebViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final FrameLayout pagesAgentweb;

    public ActivityWebViewBinding(LinearLayout rootView, Toolbar toolbar, FrameLayout pagesAgentweb) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pagesAgentweb = pagesAgentweb;
    }
}
