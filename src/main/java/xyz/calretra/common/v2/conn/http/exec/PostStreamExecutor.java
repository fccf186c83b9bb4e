/*
 * Sends a request body through a DataOutputStream, and ConnectionFactory maps the STREAM method to
 * POST. It then reads a 200 response, gzip-decoded when the server says so, as a UTF-8 string for
 * callbackResult. A 302 goes to redirected, other codes and IOExceptions become failure callbacks,
 * and run disconnects the connection afterwards.
 */
package xyz.calretra.common.v2.conn.http.exec;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.http.ConnectionFactory;
import xyz.calretra.common.v2.conn.http.HttpResponse;
import xyz.calretra.common.v2.conn.http.IRequest;
import xyz.calretra.common.v2.conn.http.NetworkError;
import xyz.calretra.common.v2.tool.io.IOUtils;

/**
 * 默认的stream流请求（大数据量）
 */
public class PostStreamExecutor extends IBaseHttpExecutor {

    public PostStreamExecutor(IRequest request, IBaseHttpResponseCallback callBack) {
        super(request, callBack);
    }

    private void postStream(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
            return;
        }

        DataOutputStream os = null;
        try {
            // setDoOutput(true) must come before getOutputStream, which otherwise refuses to
            // return an output stream.
            connection.setDoOutput(true);
            os = new DataOutputStream(connection.getOutputStream());
            os.write(mRequest.getRequestBodyBytes());
            // Flushing and closing here completes the body before getResponseCode sends the
            // request and waits for the reply.
            os.flush();
            os.close();
            int code = connection.getResponseCode();
            if (code == 200) {
                String response;
                String contentEncoding = connection.getContentEncoding();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                    // contains matches "gzip" anywhere in Content-Encoding; other or absent
                    // encodings are read directly.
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
            // os is already closed on the normal path; this call covers the case where write or
            // flush throws first.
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
            postStream(hpc);
        } catch (IOException e) {
            // Reported with code -100 and the exception message. Non-IO exceptions are not caught
            // here.
            callbackFailedResult(new NetworkError(-100, e.getMessage()));
        } finally {
            if (hpc != null) {
                hpc.disconnect();
            }
        }
    }
}
