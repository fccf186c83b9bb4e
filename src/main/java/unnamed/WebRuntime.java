/*
 * Keeps the application context rather than the one passed in, so holding a WebRuntime does not
 * hold an activity. setCookie hands each Set-Cookie value for a URL to the process-wide
 * CookieManager, in list order.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.List;

/** The web cache engine's view of the app: its context. */
public final class WebRuntime {
    public final Object context;

    public WebRuntime(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Keeps the page's cookies (Set-Cookie values) for its URL. */
    public void setCookie(String url, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // An empty list sets nothing. Each value is set on its own, so a later cookie with the
        // same name replaces an earlier one.
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
    }
}
