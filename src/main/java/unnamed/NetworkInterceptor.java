/*
 * An OkHttp interceptor that hands each request unchanged to the next link in the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network interceptor of the app's HTTP clients (ProviderFactory cases 0 and 6), made with kind 3. Nothing in
 * the tree shows a change it makes to a request: it passes each one on.
 */
public final class NetworkInterceptor implements Interceptor {
    public final int kind;

    public NetworkInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // IOExceptions from the rest of the chain reach the caller as thrown, and the response is
        // returned as received.
        return chain.proceed(chain.request());
    }
}
