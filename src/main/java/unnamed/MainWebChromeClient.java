/*
 * Subclasses AgentWeb's WebChromeClient and keeps the fragment and kind it was built with; every
 * callback is the base class's.
 */
package unnamed;

/** MainFragment's chrome client (kind 0); what it handles belongs to later jobs. */
public final class MainWebChromeClient extends com.just.agentweb.WebChromeClient {
    private final Object fragment;
    private final int kind;

    public MainWebChromeClient(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }
}
