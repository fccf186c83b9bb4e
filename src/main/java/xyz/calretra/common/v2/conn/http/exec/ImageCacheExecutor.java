/*
 * Fetches a resource and hands the raw response stream, gzip-decoded when the server says so, to
 * callbackInputStream instead of reading it into a string. It then reports the 200 with a null
 * body. It reuses ConnectionFactory's setup but shortens both timeouts. A 302 goes to redirected
 * and other codes go to a failure callback.
 */
package xyz.calretra.common.v2.conn.http.exec;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.http.ConnectionFactory;
import xyz.calretra.common.v2.conn.http.HttpResponse;
import xyz.calretra.common.v2.conn.http.IRequest;
import xyz.calretra.common.v2.conn.http.NetworkError;
import xyz.calretra.common.v2.tool.io.IOUtils;

/**
 * 图片等文件缓存
 */
public class ImageCacheExecutor extends IBaseHttpExecutor {

    /**
     * 5 * 1000 ms gives five seconds each for connect and read, replacing the factory's ten.
     */
    private static final int DEFAULT_LOCAL_IO_TIMEOUT = 5 * 1000;

    public ImageCacheExecutor(IRequest request, IBaseHttpResponseCallback callBack) {
        super(request, callBack);
    }

    private void cacheRequest(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
            return;
        }

        InputStream is = null;
        try {
            int code = connection.getResponseCode();
            if (code == 200) {
                String contentEncoding = connection.getContentEncoding();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                    is = new GZIPInputStream(connection.getInputStream());
                } else {
                    is = connection.getInputStream();
                }
                // The stream is closed in the finally block right after these callbacks return, so
                // a consumer must finish reading it before callbackInputStream returns.
                callbackInputStream(is);
                callbackResult(new HttpResponse(code, null));
            } else if (code == 302) {
                redirected(connection.getHeaderField("Location"), code);
            } else {
                callbackFailedResult(new NetworkError(code, "request failed..."));
            }
        } finally {
            IOUtils.closeQuietly(null);
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public void run() {
        if (mRequest == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_INVALID_URL);
            return;
        }

        HttpURLConnection hpc = null;
        try {
            long start = System.currentTimeMillis();

            hpc = ConnectionFactory.createNewConnection(mRequest);

            recordConnectUrl(mRequest.getRequestURL());

            // These overrides take effect because the connection is not opened until
            // getResponseCode in cacheRequest.
            hpc.setConnectTimeout(DEFAULT_LOCAL_IO_TIMEOUT);

            hpc.setReadTimeout(DEFAULT_LOCAL_IO_TIMEOUT);

            cacheRequest(hpc);
        } catch (Exception e) {
            // Catches Exception, not just IOException, so runtime errors are also reported as code
            // -100 with their message.
            callbackFailedResult(new NetworkError(-100, e.getMessage()));
        } finally {
            if (hpc != null) {
                hpc.disconnect();
            }
        }
    }
}
