/*
 * Holds one request's host, action, arguments and result. respond turns the result into a script
 * call posted to the host's WebView, and finished makes sure a request is answered at most once.
 */
package unnamed;

import org.json.JSONObject;

/** One request of the page's audio recorder: its action, arguments and result, answered to the page once. */
public final class RequestState {
    public boolean finished;
    public boolean async;
    public RecordHost host;
    public String action;
    public JSONObject args;
    public JSONObject result;

    /** Sends the result to the callback the page named in its request; later calls do nothing. */
    public void respond(boolean failed) {
        if (finished) {
            return;
        }
        finished = true;
        if (host != null && host.webView != null) {
            // The whole result, including its callback key, becomes the argument. For example,
            // {"callback":"cb"} produces cb({"callback":"cb"}).
            String script = result.optString("callback") + "(" + result + ")";
            host.webView.post(new TaskRunnable(script, 14, host));
        }
    }
}
