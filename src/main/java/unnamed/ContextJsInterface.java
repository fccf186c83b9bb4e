/*
 * Passes the web view to its ScopedJsBridge base and keeps the app context and a Gson instance
 * alongside. scope() answers the fixed name "context", the same for every instance.
 */
package unnamed;

import android.content.Context;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.google.gson.Gson;

/**
 * A script object with the app's context. The tree names none of its handlers, and its scope name ("context")
 * is assumed.
 */
public final class ContextJsInterface extends ScopedJsBridge {
    private final Context context;
    private final Gson gson;

    public ContextJsInterface(Context context, Gson gson, BridgeWebView webView) {
        super(webView);
        this.context = context;
        this.gson = gson;
    }

    @Override
    public String scope() {
        return "context";
    }
}
