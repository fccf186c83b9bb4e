package unnamed;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;

/** App-wide values: the user agent that USmartGoApp composes at start, and the main page's web view. */
public final class Closer {
    public static String userAgent;
    public static BridgeWebView activeWebView;

    private Closer() {
    }
}
