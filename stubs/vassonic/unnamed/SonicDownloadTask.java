/*
 * Stand-in for VasSonic's sub-resource download task (com.tencent.sonic.sdk.download.SonicDownloadTask): its URL,
 * state, callbacks, the response headers and the stream the page reads, and the flag a reader waits on.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SonicDownloadTask {
    public final String url;
    public final AtomicInteger state = new AtomicInteger();
    public final ArrayList<SonicEventListener> callbacks = new ArrayList<>();
    public final AtomicBoolean intercepted = new AtomicBoolean();
    public Map<String, List<String>> headers;
    public InputStream stream;

    public SonicDownloadTask(String url) {
        this.url = url;
    }
}
