/*
 * An OkHttp interceptor. For each request it chooses one of two system properties according to
 * whether the host is the base host. If that property is set, it rewrites only the scheme, host
 * and port before proceeding.
 */
package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings that send the REST client's requests to another server (a stand-in on this machine), keeping each
 * request's path and query: usmartgo.stream_url (e.g. http://127.0.0.1:8089/) for the requests to the client's
 * base host, the device service; usmartgo.cms_url (e.g. http://127.0.0.1:8088/) for the others, which name the
 * CMS server in full (DalronexCMSApi). Unset, a request goes where the app's URL says.
 */
public final class ServerAddressSetting implements Interceptor {
    private static final String BASE_HOST = "service.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String address = System.getProperty(
                BASE_HOST.equals(request.url().host()) ? "usmartgo.stream_url" : "usmartgo.cms_url");
        if (address == null) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed address, and that exception
        // fails the call. The address's own path is ignored.
        HttpUrl target = HttpUrl.get(address);
        // port gives the address's explicit port or the scheme's default, so an http address with
        // no port sends requests to 80.
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                .build());
    }
}
