/*
 * Runs a GET request. run builds the connection through ConnectionFactory and records the URL,
 * then get reads the response. A 200 body is decoded from gzip when the server says so and passed
 * as a UTF-8 string to callbackResult. A 302 is handed to redirected with its Location, and any
 * other code or IOException becomes a failure callback. Once the connection exists, run's finally
 * block disconnects it.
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
 * get http 请求
 */
public class GetExecutor extends IBaseHttpExecutor {

    public GetExecutor(IRequest request, IBaseHttpResponseCallback callBack) {
        super(request, callBack);
    }

    private void get(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
            return;
        }

        InputStream is = null;
        try {
            // getResponseCode sends the request and connects, so timeouts and connection
            // IOExceptions surface here and propagate to run.
            int code = connection.getResponseCode();
            if (code == 200) {
                String contentEncoding = connection.getContentEncoding();
                // contains matches "gzip" anywhere in the header value; a missing or empty
                // Content-Encoding reads the stream as is.
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                    is = new GZIPInputStream(connection.getInputStream());
                } else {
                    is = connection.getInputStream();
                }
                String message = IOUtils.read(is, "UTF-8");
                callbackResult(new HttpResponse(code, message));
            } else if (code == 302) {
                redirected(connection.getHeaderField("Location"), code);
            } else {
                callbackFailedResult(new NetworkError(code, "request failed..."));
            }
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * run GET method
     */
    @Override
    public void run() {
        if (mRequest == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_INVALID_URL);
            return;
        }

        HttpURLConnection hpc = null;
        try {
            hpc = ConnectionFactory.createNewConnection(mRequest);
            recordConnectUrl(mRequest.getRequestURL());
            get(hpc);
        } catch (IOException e) {
            // Every IOException, including a malformed URL from createNewConnection, is reported
            // with code -100 and the exception's message.
            callbackFailedResult(new NetworkError(-100, e.getMessage()));
        } finally {
            if (hpc != null) {
                hpc.disconnect();
            }
        }
    }
}
