/*
 * Sends a POST whose body is the whole byte array from getRequestBodyBytes, written in one call.
 * It reads a 200 response, gzip-decoded when the server says so, into a UTF-8 string for
 * callbackResult. run creates the connection through ConnectionFactory and disconnects it
 * afterwards. A 302 goes to redirected, and other codes or IOExceptions go to failure callbacks.
 */
package xyz.calretra.common.v2.conn.http.exec;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.http.ConnectionFactory;
import xyz.calretra.common.v2.conn.http.HttpResponse;
import xyz.calretra.common.v2.conn.http.IRequest;
import xyz.calretra.common.v2.conn.http.NetworkError;
import xyz.calretra.common.v2.tool.io.IOUtils;

/**
 * 默认Post 方式的请求，必须是小body
 */
public class PostExecutor extends IBaseHttpExecutor {

    public PostExecutor(IRequest request, IBaseHttpResponseCallback callBack) {
        super(request, callBack);
    }

    private void post(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
            return;
        }

        OutputStream os = null;
        try {
            // The body must be written before getResponseCode, because that call sends the request
            // and reads the reply.
            os = connection.getOutputStream();
            // The whole body is held as one array. A null array throws NullPointerException, which
            // run's IOException handler does not catch.
            os.write(mRequest.getRequestBodyBytes());
            int code = connection.getResponseCode();
            if (code == 200) {
                String response;
                String contentEncoding = connection.getContentEncoding();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                    response = IOUtils.read(new GZIPInputStream(connection.getInputStream()), "UTF-8");
                } else {
                    response = IOUtils.read(connection.getInputStream(), "UTF-8");
                }
                callbackResult(new HttpResponse(code, response));
            } else if (code == 302) {
                redirected(connection.getHeaderField("Location"), code);
            } else {
                callbackFailedResult(new NetworkError(code, "request failed..."));
            }
        } finally {
            // Only the request stream is closed here; run releases the connection itself through
            // disconnect.
            IOUtils.closeQuietly(os);
        }
    }

    /**
     * run POST method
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
            post(hpc);
        } catch (IOException e) {
            // IOExceptions, including a malformed URL or a failed write, become code -100 carrying
            // the exception message.
            callbackFailedResult(new NetworkError(-100, e.getMessage()));
        } finally {
            if (hpc != null) {
                hpc.disconnect();
            }
        }
    }
}
