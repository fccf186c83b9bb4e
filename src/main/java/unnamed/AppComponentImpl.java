package unnamed;

import android.app.Application;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import javax.inject.Provider;

/** The app's component: provides the startup initializer, the web cache holder, Gson, the executors and the preferences. */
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

    public synchronized SharedPreferencesUtil provideSharedPreferencesUtil() {
        if (preferences == null) {
            preferences = new SharedPreferencesUtil(application);
        }
        return preferences;
    }
}
