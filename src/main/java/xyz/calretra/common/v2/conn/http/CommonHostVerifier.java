/*
 * Checks a TLS peer's hostname by delegating to whatever default verifier HttpsURLConnection holds
 * at the moment each call is made.
 */
package xyz.calretra.common.v2.conn.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 默认主机验证
 */
class CommonHostVerifier implements HostnameVerifier {

    public CommonHostVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
