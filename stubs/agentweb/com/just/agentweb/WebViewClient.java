/* Stand-in for AgentWeb's own WebViewClient base, which no registry serves. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
