/* Stand-in for AgentWeb's IUrlLoader, which no registry serves: loads a URL into the WebView. */
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
