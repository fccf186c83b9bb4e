/* Stand-in for AgentWeb's DefaultWebClient, which no registry serves: only how other apps' pages open. */
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
