/*
 * A mutable holder for one Retrofit instance, set after construction.
 */
package unnamed;

import retrofit2.Retrofit;

/** The app's REST client: the Retrofit that creates its API interfaces. */
public final class ApiClient {
    public Retrofit retrofit;
}
