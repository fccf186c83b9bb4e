/* Stand-in for AgentWeb's IAgentWebSettings, which no registry serves: the settings of the WebView it holds. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
