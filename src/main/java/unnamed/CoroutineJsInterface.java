/*
 * Subclass of ScopedJsBridge that hands the web view to its base constructor and keeps a Gson, a
 * Context and a lifecycle coroutine scope; its only behaviour of its own is the scope name.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.google.gson.Gson;

/**
 * A script object holding the page's lifecycle scope. The tree names none of its handlers, and its scope name
 * ("coroutine") is assumed.
 */
public final class CoroutineJsInterface extends ScopedJsBridge {
    private final Gson gson;
    private final Context context;
    private final LifecycleCoroutineScope scope;

    public CoroutineJsInterface(Gson gson, Context context, LifecycleCoroutineScope scope, BridgeWebView webView) {
        super(webView);
        this.gson = gson;
        this.context = context;
        this.scope = scope;
    }

    @Override
    public String scope() {
        // A constant, so every instance reports the same name.
        return "coroutine";
    }
}
