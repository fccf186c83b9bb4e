/* Stand-in for AgentWeb's own WebChromeClient base, which no registry serves. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
