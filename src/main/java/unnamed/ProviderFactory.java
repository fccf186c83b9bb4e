package unnamed;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.window.extensions.layout.WindowLayoutComponent;

import com.google.gson.internal.Excluder;
import com.dalronex.usmartgo.native_.Transcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each kind selects one fixed product in invoke(), and the same kind always gives the same branch.
 * Many kinds return null.
 */
public final class ProviderFactory implements NoArgFunction {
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
                ApiClient apiClient = new ApiClient();
                HttpClientBuilder builder = new HttpClientBuilder();
                timeUnit.getClass();
                TimeoutChecks.check();
                // All three timeouts get the same value, 3000, and TimeoutChecks.check() runs
                // before each assignment.
                builder.connectTimeout = (int) 3000;
                timeUnit.getClass();
                TimeoutChecks.check();
                builder.readTimeout = (int) 3000;
                timeUnit.getClass();
                TimeoutChecks.check();
                builder.writeTimeout = (int) 3000;
                // The interceptor gets apiClient before apiClient.retrofit is assigned further
                // down, so it holds a client whose retrofit is still unset at this point.
                builder.interceptors.add(new ApiInterceptor(apiClient));
                builder.networkInterceptors.add(new NetworkInterceptor(3));
                HttpClient client = new HttpClient(builder);
                List converterFactories = new ArrayList();
                List callAdapterFactories = new ArrayList();
                UrlBuilder urlBuilder = new UrlBuilder(0);
                urlBuilder.parse(null, "https://service.example/app/na/");
                ParsedUrl baseUrl = urlBuilder.build();
                List pathSegments = baseUrl.pathSegments;
                // A base URL ending in "/" leaves an empty last path segment. For example,
                // "app/na/" gives "app", "na", "". Any other ending throws here.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    ErrorHelper.throwWithValue(baseUrl, "baseUrl must end in /: ");
                    return null;
                }
                com.google.gson.Gson gson = new com.google.gson.Gson(Excluder.c, com.google.gson.Gson.h, Collections.EMPTY_MAP, com.google.gson.Gson.g, Collections.EMPTY_LIST, com.google.gson.Gson.i, com.google.gson.Gson.j, Collections.EMPTY_LIST);
                converterFactories.add(new GsonConverter(gson));
                CallbackExecutor callbackExecutor = Platforms.defaultExecutor;
                FactoryDefaults platformFactories = Platforms.defaults;
                List adapterFactories = new ArrayList(callAdapterFactories);
                List defaultAdapterFactories = platformFactories.defaultCallAdapterFactories(callbackExecutor);
                adapterFactories.addAll(defaultAdapterFactories);
                List defaultConverterFactories = platformFactories.defaultConverterFactories();
                // The extra slot is for the BuiltInConverter added first. With one Gson converter
                // and two defaults the capacity is 1 + 1 + 2 = 4.
                int size = converterFactories.size() + 1;
                size += defaultConverterFactories.size();
                List allConverterFactories = new ArrayList(size);
                // The order is kept: the built-in converter first, then the Gson converter, then
                // the platform defaults.
                allConverterFactories.add(new BuiltInConverter(0));
                allConverterFactories.addAll(converterFactories);
                allConverterFactories.addAll(defaultConverterFactories);
                // Both lists are made read-only before they are handed to RetrofitClient.
                allConverterFactories = Collections.unmodifiableList(allConverterFactories);
                adapterFactories = Collections.unmodifiableList(adapterFactories);
                defaultAdapterFactories.size();
                apiClient.retrofit = new RetrofitClient(client, baseUrl, allConverterFactories, adapterFactories, callbackExecutor);
                return apiClient;
            // These kinds provide no value.
            case 1:
            case 8:
            case 15:
            case 16:
                return null;
            case 2:
                return new LinkedHashMap();
            case 3:
                return null;
            // This kind always throws. runtimeError is expected not to return.
            case 4:
                ComposeErrors.runtimeError("Unexpected call to default provider");
                throw new UnreachableError();
            case 5:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 6:
                // This builds the same timeouts and network interceptor as kind 0, but with no
                // ApiInterceptor and no Retrofit client.
                HttpClientHolder holder = new HttpClientHolder();
                HttpClientBuilder clientBuilder = new HttpClientBuilder();
                timeUnit.getClass();
                TimeoutChecks.check();
                clientBuilder.connectTimeout = (int) 3000;
                timeUnit.getClass();
                TimeoutChecks.check();
                clientBuilder.readTimeout = (int) 3000;
                timeUnit.getClass();
                TimeoutChecks.check();
                clientBuilder.writeTimeout = (int) 3000;
                clientBuilder.networkInterceptors.add(new NetworkInterceptor(3));
                holder.client = new HttpClient(clientBuilder);
                return holder;
            case 7:
                ValueHolder defaultsHolder = LocalDefaults.holder;
                return DefaultProvidedValue.value;
            case 9:
                return new DefaultLocalValue();
            case 10:
                return LocalLifecycleOwnerKt.a();
            case 11:
                ValueHolder fallbacksHolder = LocalFallbacks.holder;
                return FallbackProvidedValue.value;
            case 12:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 13:
                return new SavedStateViewModelFactory();
            case 14:
                InitializerViewModelFactoryBuilder factoryBuilder = new InitializerViewModelFactoryBuilder();
                InitializerFunction initializer = new InitializerFunction(13);
                factoryBuilder.addInitializer(ReflectionFactory.getKotlinClass(StateViewModel.class), initializer);
                return factoryBuilder.build();
            case 17:
                return new ConfigWrapper(EmptyConfig.instance);
            case 18:
                return new Transcode();
            case 19:
                return ViewModelLazy.a();
            case 20:
                return new EmptyState();
            // Any other kind builds a window layout backend. A null class loader, a null component
            // or any Throwable gives null.
            default:
                try {
                    ClassLoader classLoader = WindowBackendProvider.class.getClassLoader();
                    LayoutComponentLoader loader;
                    if (classLoader != null) {
                        loader = new LayoutComponentLoader(classLoader, new ClassLoaderAdapter(classLoader, 0));
                    } else {
                        loader = null;
                    }
                    if (loader != null) {
                        int vendorApiLevel;
                        WindowLayoutComponent component = loader.getLayoutComponent();
                        if (component != null) {
                            ClassLoaderAdapter adapter = new ClassLoaderAdapter(classLoader, 0);
                            vendorApiLevel = ExtensionsVersion.getVendorApiLevel();
                            Object backend;
                            // The adapter is picked by vendor API level: 9 and up, 6–8, 2–5,
                            // exactly 1. Levels 0 and below get the empty adapter.
                            if (vendorApiLevel >= 9) {
                                backend = new WindowLayoutAdapterV9(component, adapter);
                            } else if (vendorApiLevel >= 6) {
                                backend = new WindowLayoutComponentAdapter(component, adapter);
                            } else if (vendorApiLevel >= 2) {
                                backend = new WindowLayoutAdapterV2(component, adapter);
                            } else if (vendorApiLevel == 1) {
                                backend = new WindowLayoutAdapterV1(component, adapter);
                            } else {
                                backend = new EmptyWindowLayoutAdapter();
                            }
                            return backend;
                        }
                    }
                } catch (Throwable ignored) {
                    // Window extensions unavailable: no backend.
                }
                return null;
        }
    }
}
