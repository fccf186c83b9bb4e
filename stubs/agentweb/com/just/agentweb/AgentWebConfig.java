/* Stand-in for AgentWeb's AgentWebConfig, which no registry serves: the WebView-wide cookie store. */
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
