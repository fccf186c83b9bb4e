/*
 * Stand-in for AgentWeb's AbsAgentWebSettings, which no registry serves: takes the WebView's settings
 * and turns on what a web app needs (script, DOM storage).
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        // The stub turns on only these two settings, whereas AgentWeb also sets caching and zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
