/*
 * Two methods the bridge's owner implements: reply to a request id, and teardown.
 */
package unnamed;

/** The native side of the page's script bridge: answers to the page's requests, and teardown. */
public interface JsBridge {
    void sendResponse(Object data, String id);

    void destroy();
}
