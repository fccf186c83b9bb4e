/*
 * A mutable holder of four public fields, all null until they are assigned; nothing here checks
 * that they are set before use.
 */
package unnamed;

import android.content.Context;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;

/** What the page's audio recorder works with: the context, the web view, the result callback and the options. */
public final class RecordHost {
    public Context context;
    public BridgeWebView webView;
    public MainResultCallback callback;
    public RecordOptions options;
}
