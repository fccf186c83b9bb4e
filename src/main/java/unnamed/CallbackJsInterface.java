/*
 * A JavaScript bridge under the scope callback: response hands the page's data string to the
 * native callback registered under the given id, in a map shared with whoever registers callbacks.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** The page's answers to native requests: each goes to the callback registered under its id, once. */
public final class CallbackJsInterface extends ScopedJsBridge {
    private final Map<String, Function1> callbacks;

    public CallbackJsInterface(Map<String, Function1> callbacks, BridgeWebView webView) {
        super(webView);
        this.callbacks = callbacks;
    }

    @Override
    public String scope() {
        return "callback";
    }

    @JavascriptInterface
    public void response(String data, String callbackId) {
        // Using remove rather than get means each callback fires at most once; an unknown or
        // repeated id is ignored.
        Function1 callback = callbacks.remove(callbackId);
        if (callback != null) {
            callback.invoke(data);
        }
    }
}
