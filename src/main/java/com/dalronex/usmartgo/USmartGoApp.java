/*
 * The application builds the dependency component, installs analytics, and creates the shared
 * session engine together with a session for the wrapper's stored URL. It then registers
 * process-wide observers and builds a user-agent string. The order in onCreate matters: the
 * component must exist first because the engine wrapper comes from it, and the session needs the
 * engine singleton. Full SDK initialization runs only when the stored policy flag is set and the
 * current process is the main process.
 */
package com.dalronex.usmartgo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalronex.usmartgo.util.AppContext;
import com.dalronex.usmartgo.util.UMengAnalyticsImpl;
import com.dalronex.usmartgo.vo.VoipMessage;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AnalyticsProvider;
import unnamed.AnalyticsRegistry;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppLifecycleObserver;
import unnamed.Closer;
import unnamed.ComponentManager;
import unnamed.ComponentOwner;
import unnamed.ComponentSupplier;
import unnamed.EngineConfig;
import unnamed.NoOpAnalytics;
import unnamed.PlayerStateUtil;
import unnamed.SdkInitializer;
import unnamed.SessionBridge;
import unnamed.SessionCallback;
import unnamed.SessionClient;
import unnamed.SessionConfig;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;
import unnamed.SonicLogger;
import unnamed.StartupInitializer;
import unnamed.TextBuilder;
import unnamed.WebRuntime;
import unnamed.WebSession;

public final class USmartGoApp extends Application implements ComponentOwner {
    /**
     * Holds the app component; initComponent and getComponent both read it through its
     * getComponent method.
     */
    public final ComponentManager component =
            new ComponentManager(new ComponentSupplier(this, 29));

    public SonicCore sonic;

    public String sonicUrl;

    /**
     * Guards initComponent so the component lookup and engine-wrapper fetch run at most once.
     */
    public boolean sonicInitialized = false;
    public final void initComponent() {
        if (sonicInitialized == false) {
            sonicInitialized = true;
            AppComponentImpl appComponent = (AppComponentImpl) (AppComponent) component.getComponent();
            StartupInitializer startupInitializer = (StartupInitializer) appComponent.initializerProvider.get();
            sonic = appComponent.provideSonic();
        }
        super.onCreate();
    }

    @Override
    public final Object getComponent() {
        return component.getComponent();
    }

    public VoipMessage voipMessage;

    @Override // android.app.Application
    public final void onCreate() {
        initComponent();
        AppContext.context = this;
        // If the reflective construction fails, the registry receives this no-op provider instead
        // of an exception.
        AnalyticsProvider analyticsProvider = NoOpAnalytics.instance;

        try {
            // The provider is built reflectively through its no-argument constructor; any failure
            // is printed and otherwise ignored.
            analyticsProvider = UMengAnalyticsImpl.class.asSubclass(
                    AnalyticsProvider.class).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsRegistry.provider = analyticsProvider;

        SonicCore sonic = this.sonic;
        // A missing wrapper ends startup with an exception.
        if (sonic == null) {
            PlayerStateUtil.throwUninitialized("mKSonic");
            throw null;
        }
        boolean engineCreated;
        // A quick locked check comes first; the second check inside the next lock stops two
        // threads from both creating the engine.
        synchronized (SonicCore.class) {
            engineCreated = SonicCore.instance != null;
        }
        if (!engineCreated) {
            WebRuntime runtime = (WebRuntime) sonic.runtime;
            EngineConfig engineConfig = new EngineConfig(27);
            synchronized (SonicCore.class) {
                if (SonicCore.instance == null) {
                    SonicCore newEngine = new SonicCore();
                    // Both maps start with capacity 5.
                    newEngine.holder = new ConcurrentHashMap<>(5);
                    newEngine.data = new ConcurrentHashMap<>(5);
                    newEngine.state = new SessionCallback(newEngine);
                    newEngine.runtime = runtime;
                    newEngine.helper = engineConfig;
                    SonicCore.instance = newEngine;
                    // The runtime wrapper supplies the context that opens the database.
                    Context context = (Context) ((WebRuntime) newEngine.runtime).context;
                    SonicDbHelper dbHelper;
                    // The database helper is its own singleton, created when first needed with
                    // file sonic.db at schema version 2.
                    synchronized (SonicDbHelper.class) {
                        dbHelper = SonicDbHelper.instance;
                        if (dbHelper == null) {
                            dbHelper = new SonicDbHelper(context, "sonic.db", null, 2);
                            SonicDbHelper.instance = dbHelper;
                        }
                    }
                    // Opening the writable database here creates or upgrades it during startup.
                    dbHelper.getWritableDatabase();
                }
            }
        }
        // Mode 0 and enabled true apply to both the session lookup and the session creation below.
        SessionConfig sessionConfig = new SessionConfig();
        sessionConfig.mode = 0;
        sessionConfig.enabled = true;
        SonicCore engine = SonicCore.getInstance();
        String url = (String) sonic.data;
        WebSession session = null;
        synchronized (engine) {
            SonicDbHelper.getInstance().getClass();
            // While the database helper reports busy, no session is created and session stays
            // null.
            if (SonicDbHelper.busy.get()) {
                Log.e("SonicSdk_SonicEngine", "createSession fail for sonic service is unavailable!");
            } else {
                String sessionId = SonicCore.buildSessionId(url);
                // An empty id derived from the URL skips both lookup and creation.
                if (!TextUtils.isEmpty(sessionId)) {
                    // An existing session is reused and rebound to the URL; a new one is made only
                    // if the engine allows that id.
                    session = engine.findSession(sessionConfig, sessionId);
                    if (session != null) {
                        session.bindUrl(url);
                    } else if (engine.isSessionAvailable(sessionId)) {
                        session = engine.createSession(sessionId, url, sessionConfig);
                    }
                }
            }
        }
        // The session is stored even when null, so the wrapper reflects a failed creation.
        sonic.state = session;
        if (session != null) {
            SessionClient client = (SessionClient) sonic.helper;
            // The binding goes both ways and happens only for a session without a client, so a
            // reused session keeps its first client.
            if (session.client == null) {
                session.client = client;
                client.session = session;
                SonicLogger.log(4, "SonicSdk_SonicSession",
                        TextBuilder.appendAndBuild(new StringBuilder("session("), session.id, ") bind client."));
            }
            ((SessionBridge) sonic.holder).session = session;
        }

        final SdkInitializer helper = SdkInitializer.instance;

        // The observers and analytics pre-init run under the initializer's lock, the same object
        // whose initialize may run below.
        synchronized (helper) {
            LiveEventBus.config()
                    .enableLogger(false);

            // The observer is attached to the lifecycle of the whole process, not to a single
            // activity.
            ProcessLifecycleOwner.Companion.get()
                    .getLifecycle()
                    .addObserver(new AppLifecycleObserver());

            AnalyticsRegistry.provider.preInit(this);
        }

        // Full SDK initialization only after the policy was accepted, and only in the main process
        final SharedPreferences sharedPreferences =
                getSharedPreferences("USmartGo", Context.MODE_PRIVATE);

        // The application info's processName is the main-process name; it is compared below
        // against the name of the running process.
        final String packageName = getApplicationContext().getApplicationInfo().processName;

        // Without the stored policy flag, which defaults to false, full initialization is skipped
        // in every process.
        if (sharedPreferences.getBoolean("policy", false)) {
            int pid = android.os.Process.myPid();
            Object systemService =
                    getSystemService(Context.ACTIVITY_SERVICE);
            java.util.Objects.requireNonNull(systemService);
            ActivityManager activityManager = (ActivityManager) systemService;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    activityManager.getRunningAppProcesses();
            java.util.Objects.requireNonNull(runningAppProcesses);
            // The loop finds the entry for this pid; if none matches, currentProcName stays null
            // and the comparison below fails.
            Iterator iterator = runningAppProcesses.iterator();
            String currentProcName = null;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (((ActivityManager.RunningAppProcessInfo) next).pid == pid) {
                    currentProcName = ((ActivityManager.RunningAppProcessInfo) next).processName;
                    break;
                }
            }
            // Processes started from android:process declarations carry other names, so they skip
            // initialize.
            if (PlayerStateUtil.areEqual(packageName, currentProcName)) {
                helper.initialize(this);
            }
        }

        final PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so onCreate needs no throws clause.
            throw sneakyThrow(e);
        }

        final long version;

        // getLongVersionCode exists from API 28; older versions read the int field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            version = packageInfo.getLongVersionCode();
        } else {
            version = packageInfo.versionCode;
        }

        // The result has the shape USmartGo/<versionName> (build: <code>) Android/<release>
        // <manufacturer> <model>.
        Closer.userAgent = TextBuilder.joinAndBuild(
                new StringBuilder("USmartGo/").append(packageInfo.versionName)
                        .append(" (build: ").append(version)
                        .append(") Android/").append(Build.VERSION.RELEASE)
                        .append(" ").append(Build.MANUFACTURER),
                " ", Build.MODEL);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the checked exception passes through exactly
        // as thrown.
        throw (T) thrown;
    }
}
