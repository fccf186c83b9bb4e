/*
 * Holds one mutable OkHttpClient field, null until something assigns it.
 */
package unnamed;

import okhttp3.OkHttpClient;

/** An HTTP client without the REST client's Retrofit (ProviderFactory case 6). */
public final class HttpClientHolder {
    public OkHttpClient client;
}
