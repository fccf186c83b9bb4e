/*
 * Supplies one of several values each time invoke() runs, chosen by the kind fixed at
 * construction. Kinds that build something make a new object on every call: a Retrofit-backed
 * ApiClient, a holder for a bare OkHttpClient, an empty LinkedHashMap, saved-state view model
 * factories, a Transcode, or empty CreationExtras. Kinds 4, 5, 10 and 12 throw
 * IllegalStateException. Kinds 1, 3, 8, 15 and 16, and every unlisted value, return null.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.google.gson.Gson;
import com.dalronex.usmartgo.native_.Transcode;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ProviderFactory implements Function0<Object> {
    public final int kind;

    public ProviderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        switch (i) {
            case 0:
                // The client is created first so ApiInterceptor can hold it while its retrofit
                // field is still null; the field is filled at the end of this case.
                ApiClient apiClient = new ApiClient();
                // All three timeouts are 3 s.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(3, timeUnit)
                        .readTimeout(3, timeUnit)
                        .writeTimeout(3, timeUnit);
                // Application interceptors run once per call in the order they were added,
                // ApiInterceptor then ServerAddressSetting. The network interceptor runs after
                // them, for each request that actually goes to the network.
                builder.addInterceptor(new ApiInterceptor(apiClient));
                builder.addInterceptor(new ServerAddressSetting());
                builder.addNetworkInterceptor(new NetworkInterceptor(3));
                // Retrofit checks that the base URL ends in "/" and puts its built-in converter
                // first, then the Gson converter, then the platform defaults.
                apiClient.retrofit = new Retrofit.Builder()
                        .client(builder.build())
                        .baseUrl("https://service.example/app/na/")
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .build();
                return apiClient;
            case 1:
            case 8:
            case 15:
            case 16:
                // These kinds have no value to supply and return null.
                return null;
            case 2:
                return new LinkedHashMap();
            case 3:
                return null;
            // This kind always throws.
            case 4:
                throw new IllegalStateException("Unexpected call to default provider");
            case 5:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 6:
                // Uses the same 3 s timeouts and network interceptor as kind 0, but without the
                // two application interceptors or Retrofit.
                HttpClientHolder holder = new HttpClientHolder();
                holder.client = new OkHttpClient.Builder()
                        .connectTimeout(3, timeUnit)
                        .readTimeout(3, timeUnit)
                        .writeTimeout(3, timeUnit)
                        .addNetworkInterceptor(new NetworkInterceptor(3))
                        .build();
                return holder;
            case 10:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 12:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 13:
                return new SavedStateViewModelFactory();
            case 14:
                InitializerViewModelFactoryBuilder factoryBuilder = new InitializerViewModelFactoryBuilder();
                // The initializer ignores the extras and builds a fresh SavedStateHandlesVM for
                // that class.
                factoryBuilder.addInitializer(JvmClassMappingKt.getKotlinClass(SavedStateHandlesVM.class), extras -> new SavedStateHandlesVM());
                return factoryBuilder.build();
            case 18:
                return new Transcode();
            // ViewModelLazy's default extras: none.
            case 19:
                return CreationExtras.Empty.INSTANCE;
            // Any other kind built androidx.window's layout backend (ProviderFactoryUnbuilt.java), which is null
            // where the device has no window extensions, as in this build.
            default:
                return null;
        }
    }
}
