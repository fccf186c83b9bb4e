package unnamed;

import android.app.Application;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.launcher.LauncherFragment;

import javax.inject.Provider;

/**
 * The app's component: provides the startup initializer and the web cache holder, and hands the
 * launcher its preferences and splash-ad manager.
 */
public final class AppComponentImpl implements AppComponent {
    public final Application application;
    public final Provider<StartupInitializer> initializerProvider = StartupInitializer::new;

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
        fragment.preferences = new SharedPreferencesUtil(application);
        fragment.adManager = new SplashAdManager();
    }
}
