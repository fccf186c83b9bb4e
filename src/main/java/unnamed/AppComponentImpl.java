package unnamed;

import android.app.Application;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.launcher.LauncherFragment;
import com.dalronex.usmartgo.ui.main.MainViewModel;
import com.dalronex.usmartgo.util.UserDataUtil;

import com.dalronex.kiwiotbaselib.openapi.DalronexCMSApi;
import com.dalronex.kiwiotbaselib.openapi.VideoStreamApi;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's component: provides the startup initializer, the web cache holder, Gson, the executors
 * and the preferences, and hands the launcher its preferences and splash-ad manager.
 */
public final class AppComponentImpl implements AppComponent {
    public final Application application;
    public final Provider<StartupInitializer> initializerProvider = StartupInitializer::new;
    public final Gson gson = new Gson();
    public final AppExecutors appExecutors = new AppExecutors();
    private SharedPreferencesUtil preferences;

    public AppComponentImpl(Application application) {
        this.application = application;
    }

    /** The web app's cache holder: its runtime, its URL, and the client and bridge its session binds. */
    public KSonic provideSonic() {
        KSonic sonic = new KSonic();
        sonic.runtime = new WebRuntime(application);
        sonic.data = application.getString(R.string.web_url);
        sonic.helper = new SessionClient();
        sonic.holder = new SessionBridge();
        return sonic;
    }

    public void injectLauncherFragment(LauncherFragment fragment) {
        fragment.preferences = provideSharedPreferencesUtil();
        fragment.adManager = provideSplashAdLoader();
    }

    public void injectMainViewModel(MainViewModel viewModel) {
        viewModel.userDataUtil = new UserDataUtil(application, gson);
        viewModel.cmsApi = provideApiClient().retrofit.create(DalronexCMSApi.class);
    }

    private SplashAdLoader splashAdLoader;

    /** The one splash-ad loader, on the app's preferences and its CMS API. */
    public synchronized SplashAdLoader provideSplashAdLoader() {
        if (splashAdLoader == null) {
            splashAdLoader = new SplashAdLoader(provideSharedPreferencesUtil(), gson,
                    provideApiClient().retrofit.create(DalronexCMSApi.class));
        }
        return splashAdLoader;
    }

    /**
     * The REST client as ProviderFactory case 0 builds it (OkHttp with 3 s timeouts, Retrofit with
     * Gson), written with the libraries' builders; it stands here while ProviderFactory can't come
     * into the build whole. The system property usmartgo.cms_url (e.g. http://127.0.0.1:8088/)
     * sends every request to that scheme, host and port instead of the one the API names.
     */
    public ApiClient provideApiClient() {
        ApiClient apiClient = new ApiClient();
        apiClient.retrofit = retrofit("usmartgo.cms_url");
        return apiClient;
    }

    /**
     * The device service's stream lookup on a client like provideApiClient's; the system property
     * usmartgo.stream_url (e.g. http://127.0.0.1:8089/) sends its requests to that scheme, host and port.
     */
    public VideoStreamApi provideVideoStreamApi() {
        return retrofit("usmartgo.stream_url").create(VideoStreamApi.class);
    }

    /** Retrofit with Gson over OkHttp with 3 s timeouts, sent to the address the setting names when it is set. */
    private Retrofit retrofit(String setting) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS);
        String address = System.getProperty(setting);
        if (address != null) {
            HttpUrl target = HttpUrl.get(address);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://service.example/app/na/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    public synchronized SharedPreferencesUtil provideSharedPreferencesUtil() {
        if (preferences == null) {
            preferences = new SharedPreferencesUtil(application);
        }
        return preferences;
    }
}
