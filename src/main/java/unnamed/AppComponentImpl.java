/*
 * A dependency container built on the Application. Gson and the executors are created with it, and
 * the preferences and the splash-ad loader are created once, lazily, behind synchronized getters;
 * other objects are built fresh on each call. The inject methods fill a LauncherFragment and a
 * MainViewModel from these getters, so the launcher and the splash-ad loader share one
 * SharedPreferencesUtil.
 */
package unnamed;

import android.app.Application;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.launcher.LauncherFragment;
import com.dalronex.usmartgo.ui.main.MainViewModel;
import com.dalronex.usmartgo.util.UserDataUtil;

import com.dalronex.kiwiotbaselib.openapi.DalronexCMSApi;
import com.dalronex.kiwiotbaselib.openapi.VideoStreamApi;
import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * The app's component: provides the startup initializer, the web cache holder, Gson, the executors
 * and the preferences, and hands the launcher its preferences and splash-ad manager.
 */
public final class AppComponentImpl implements AppComponent {
    public final Application application;
    /**
     * Each get() calls StartupInitializer's no-argument constructor, giving a new instance every
     * time.
     */
    public final Provider<StartupInitializer> initializerProvider = StartupInitializer::new;
    public final Gson gson = new Gson();
    public final AppExecutors appExecutors = new AppExecutors();
    private SharedPreferencesUtil preferences;

    public AppComponentImpl(Application application) {
        this.application = application;
    }

    /** The web app's cache holder: its runtime, its URL, and the client and bridge its session binds. */
    public KSonic provideSonic() {
        // Each call builds a new KSonic with its own runtime, client and bridge; the URL comes
        // from the web_url string resource.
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
        // Each view model gets a new UserDataUtil and a new CMS API proxy, both on the component's
        // one Gson and REST client path.
        viewModel.setUserDataUtil(new UserDataUtil(application, gson));
        viewModel.setCmsApi(provideApiClient().retrofit.create(DalronexCMSApi.class));
    }

    private SplashAdLoader splashAdLoader;

    /** The one splash-ad loader, on the app's preferences and its CMS API. */
    public synchronized SplashAdLoader provideSplashAdLoader() {
        // The null check under the lock creates only one loader even when two threads ask at once;
        // it is built on first use, not at startup.
        if (splashAdLoader == null) {
            splashAdLoader = new SplashAdLoader(provideSharedPreferencesUtil(), gson,
                    provideApiClient().retrofit.create(DalronexCMSApi.class));
        }
        return splashAdLoader;
    }

    /**
     * The REST client, as ProviderFactory case 0 builds it (settings usmartgo.cms_url and usmartgo.stream_url
     * point its requests at stand-in servers: ServerAddressSetting).
     */
    public ApiClient provideApiClient() {
        // invoke is untyped, so the result is cast here, and any other type fails with
        // ClassCastException.
        return (ApiClient) new ProviderFactory(0).invoke();
    }

    /** The device service's stream lookup, on the REST client. */
    public VideoStreamApi provideVideoStreamApi() {
        return provideApiClient().retrofit.create(VideoStreamApi.class);
    }

    public synchronized SharedPreferencesUtil provideSharedPreferencesUtil() {
        // Java monitors are reentrant, so provideSplashAdLoader can call this while it already
        // holds the same lock.
        if (preferences == null) {
            preferences = new SharedPreferencesUtil(application);
        }
        return preferences;
    }
}
