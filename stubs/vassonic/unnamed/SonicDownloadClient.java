/*
 * Stand-in for VasSonic's sub-resource download client (com.tencent.sonic.sdk.download.SonicDownloadClient): the
 * task's connection, the buffer the response is read into until a reader asks for it, and whether it was read whole.
 * TaskRunnable case 19 runs the download.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SonicDownloadClient {
    public final SonicDownloadTask task;
    public final Connection connection;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public boolean finished;

    public SonicDownloadClient(SonicDownloadTask task) {
        this.task = task;
        this.connection = new Connection(task.url);
    }

    public void onError(int code) {
        for (SonicEventListener callback : task.callbacks) {
            if (callback != null) {
                callback.onError(code);
            }
        }
    }

    /** Reads the response into the buffer until it ends (finished) or a reader waits (breakCondition); false on a read error. */
    public boolean readServerResponse(AtomicBoolean breakCondition) {
        BufferedInputStream input = connection.responseStream();
        if (input == null) {
            return false;
        }
        try {
            byte[] chunk = new byte[10240];
            int read = 0;
            while (!breakCondition.get() && (read = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            finished = read == -1;
            return true;
        } catch (IOException e) {
            SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "read response error:" + e.getMessage());
            return false;
        }
    }

    /** The task's URL connection (null when the URL can't be opened) and its response stream. */
    public static final class Connection {
        public final URLConnection connection;
        private BufferedInputStream stream;

        Connection(String url) {
            URLConnection opened = null;
            try {
                opened = new URL(url).openConnection();
            } catch (IOException e) {
                SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "create UrlConnection fail, error:" + e.getMessage() + ".");
            }
            this.connection = opened;
        }

        public synchronized BufferedInputStream responseStream() {
            if (stream == null && connection != null) {
                try {
                    stream = new BufferedInputStream(connection.getInputStream());
                } catch (IOException e) {
                    SonicLogger.log(6, "SonicSdk_SonicDownloadClient", "getResponseStream error:" + e.getMessage() + ".");
                }
            }
            return stream;
        }
    }
}
