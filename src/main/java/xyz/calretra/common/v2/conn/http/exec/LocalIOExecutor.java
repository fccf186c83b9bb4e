/*
 * Downloads a response body into the file given by setIOFile and reports the file's absolute path
 * as the result. run builds the connection through ConnectionFactory and shortens both timeouts,
 * then cacheRequest checks the status. On 200 the stream, gzip-decoded when the server says so, is
 * copied to the file. A 302 goes to redirected and other codes fail. Without a file, a 200
 * response ends in ERROR_UNEXPECTED.
 */
package xyz.calretra.common.v2.conn.http.exec;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * 本地文件处理操作
 */
public class LocalIOExecutor extends IBaseHttpExecutor {

    private static final int DEFAULT_LOCAL_IO_TIMEOUT = 5 * 1000;
    /**
     * Target file. It stays null until setIOFile sets it and is read only inside cacheRequest.
     */
    private File save;

    public LocalIOExecutor(IRequest request, IBaseHttpResponseCallback callBack) {
        super(request, callBack);
    }

    /**
     * Returns without writing when either stream is null; otherwise the copy is delegated to
     * IOUtils.write.
     */
    private void cacheIOFile(InputStream is, OutputStream os) throws IOException {
        if (is == null || os == null) {
            return;
        }
        IOUtils.write(is, os);
    }

    private void cacheRequest(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
            return;
        }

        InputStream is = null;
        FileOutputStream os = null;
        try {
            long start = System.currentTimeMillis();

            int code = connection.getResponseCode();
            if (code == 200) {
                String contentEncoding = connection.getContentEncoding();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                    is = new GZIPInputStream(connection.getInputStream());
                } else {
                    is = connection.getInputStream();
                }
                if (this.save != null) {
                    if (!this.save.exists()) {
                        // createNewFile does not create missing parent directories. Its
                        // IOException then travels to run and is reported as code -100.
                        this.save.createNewFile();
                    }
                    // If the file cannot be written, the download ends as ERROR_UNEXPECTED.
                    if (this.save.canWrite()) {
                        // A FileOutputStream opened without append mode truncates an existing
                        // file, so each download replaces the previous contents.
                        os = new FileOutputStream(save);
                        cacheIOFile(is, os);
                        callbackResult(new HttpResponse(code, save.getAbsolutePath()));
                    } else {
                        callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
                    }
                } else {
                    callbackFailedResult(NetworkError.DEFAULT.ERROR_UNEXPECTED);
                }
            } else if (code == 302) {
                redirected(connection.getHeaderField("Location"), code);
            } else {
                callbackFailedResult(new NetworkError(code, "request failed..."));
            }
        } finally {
            // The file stream is closed before the network stream, and both are closed even when
            // the copy throws.
            IOUtils.closeQuietly(os);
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

            hpc.setConnectTimeout(DEFAULT_LOCAL_IO_TIMEOUT);

            hpc.setReadTimeout(DEFAULT_LOCAL_IO_TIMEOUT);

            cacheRequest(hpc);
        } catch (Exception e) {
            // Catches Exception, so runtime errors as well as IOExceptions end as code -100 with
            // their message.
            callbackFailedResult(new NetworkError(-100, e.getMessage()));
        } finally {
            if (hpc != null) {
                hpc.disconnect();
            }
        }
    }

    /**
     * 设置存储文件
     */
    public void setIOFile(File save) {
        // Must be set before run executes, because cacheRequest reads the field once the response
        // code has arrived.
        this.save = save;
    }
}
