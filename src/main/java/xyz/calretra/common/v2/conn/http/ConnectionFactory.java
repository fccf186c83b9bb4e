/*
 * Builds a configured, not yet connected HttpURLConnection from an IRequest. HTTPS connections get
 * the shared TLS socket factory and hostname verifier, then timeouts, the HTTP method, redirect
 * handling and request headers are set. The executors open the connection themselves.
 */
package xyz.calretra.common.v2.conn.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * create a http connection factory..
 */
public class ConnectionFactory {

    /**
     * 10 * 1000 ms gives ten seconds each for connect and read, unless an executor overrides them.
     */
    private static final int REQ_CONNECTED_TIMEOUT = 10 * 1000;
    private static final int REQ_READ_TIMEOUT = 10 * 1000;

    private ConnectionFactory() {
    }

    /**
     * create http url connection.
     */
    public static HttpURLConnection createNewConnection(IRequest request) throws IOException {
        URL url = new URL(request.getRequestURL());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection sc = (HttpsURLConnection) connection;
            sc.setSSLSocketFactory(SSLHolder.SSL_SOCKET_FACTORY);
            sc.setHostnameVerifier(SSLHolder.HOSTNAME_VERIFIER);
        }

        connection.setConnectTimeout(REQ_CONNECTED_TIMEOUT);
        connection.setReadTimeout(REQ_READ_TIMEOUT);

        String methodName = request.getRequestMethod().getMethodName();

        // DOWNLOAD and CACHE_IMAGE are sent as GET and STREAM is sent as POST. Any other method
        // name reaches setRequestMethod unchanged.
        if (methodName.equalsIgnoreCase(RequestMethod.DOWNLOAD.getMethodName())
                || methodName.equalsIgnoreCase(RequestMethod.CACHE_IMAGE.getMethodName())) {
            methodName = RequestMethod.GET.getMethodName();
        }

        if (methodName.equalsIgnoreCase(RequestMethod.STREAM.getMethodName())) {
            methodName = RequestMethod.POST.getMethodName();
        }

        connection.setRequestMethod(methodName);
        // With redirects off, a 302 comes back to the executors' own code == 302 branch.
        connection.setInstanceFollowRedirects(false);

        HashMap<String, String> header = request.getHeader();
        // getHeader must not return null; an empty map adds nothing.
        if (!header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return connection;
    }

    public static class SSLHolder {

        private SSLHolder() {
        }

        /**
         * Created when SSLHolder is first initialised and shared by every HTTPS connection this
         * factory makes.
         */
        static final SSLSocketFactory SSL_SOCKET_FACTORY = new CommonTLSFactory();

        static final HostnameVerifier HOSTNAME_VERIFIER = new CommonHostVerifier();
    }
}
