/*
 * Rewrites the User-Agent of every request the client sends.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The REST client's application interceptor (ProviderFactory case 0), made with the client it serves: each request
 * goes on with the app's user agent (Closer.userAgent, built by USmartGoApp).
 */
public final class ApiInterceptor implements Interceptor {
    public final ApiClient apiClient;

    public ApiInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already set instead of adding a second one. The static
        // value is read on every request, so a later change to it applies to new calls.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", Closer.userAgent).build());
    }
}
