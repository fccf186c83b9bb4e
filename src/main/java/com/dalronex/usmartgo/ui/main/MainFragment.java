/*
 * Hosts the app's main web page in a bridge web view wrapped by AgentWeb, and gives that page
 * native features. onCreateView inflates the binding and sets up the activity-result helper.
 * onViewCreated then builds the AgentWeb, extends the user agent and registers the JavaScript
 * objects. It publishes the web view in Closer.activeWebView, so the static handleLaunchIntent can
 * send it "goto" requests, and loads either a preloaded session or the URL. onStart opens the call
 * screen for a VoIP message the application holds if it is under a minute old, and the MainView
 * methods answer the page's requests for permissions, scans, window settings and preferences.
 */
package com.dalronex.usmartgo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface;
import com.dalronex.usmartgo.common.jsinterface.PlayerInterface;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.util.ActivityResultLauncherCompat;
import com.dalronex.usmartgo.util.ActivityStartUtil;
import com.dalronex.usmartgo.vo.VoipMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import unnamed.Ad;
import unnamed.AdCallback;
import unnamed.AdPresenter;
import unnamed.AdResultHandler;
import unnamed.AppExecutors;
import unnamed.AutoClearedValue;
import unnamed.BackPressCallback;
import unnamed.BleConnection;
import unnamed.CallbackJsInterface;
import unnamed.Closer;
import unnamed.ContextJsInterface;
import unnamed.CoroutineJsInterface;
import unnamed.DeviceLiveData;
import unnamed.DeviceLiveDataHolder;
import unnamed.DeviceObserver;
import unnamed.DeviceType;
import unnamed.FragmentCallback;
import unnamed.FragmentWindowTask;
import unnamed.InjectableFragment;
import unnamed.LanguageUtil;
import unnamed.LazyInitializer;
import unnamed.MainFragmentBinding;
import unnamed.MainLifecycleObserver;
import unnamed.MainResultCallback;
import unnamed.MainStartupTask;
import unnamed.MainThreadExecutor;
import unnamed.MainViewModelExtras;
import unnamed.MainViewModelFactory;
import unnamed.MainWebChromeClient;
import unnamed.MainWebSettings;
import unnamed.MainWebViewClient;
import unnamed.NativeAdAdapter;
import unnamed.ObserverNotifyBlock;
import unnamed.Permission;
import unnamed.Permissions;
import unnamed.PinnedAdListener;
import unnamed.PlayerStateUtil;
import unnamed.ProducerFunction;
import unnamed.RecordHost;
import unnamed.RecordJsBridge;
import unnamed.RecordOptions;
import unnamed.RetryHandler;
import unnamed.SharedPreferencesUtil;
import unnamed.KSonic;
import unnamed.ScopedJsBridge;
import unnamed.SessionBridge;
import unnamed.SessionClient;
import unnamed.SplashAdLoader;
import unnamed.WebSession;

public final class MainFragment extends InjectableFragment implements MainView {
   public final String tag;
   public long pendingTime;
   /**
    * These fields are assigned from outside this class, apart from agentWeb and activityStartUtil.
    * Each getter below throws with the field's name when it is read while still null.
    */
   public FragmentCallback fragmentCallback;
   public SharedPreferencesUtil sharedPreferencesUtil;
   public LanguageUtil languageUtil;
   public Gson gson;
   public AppExecutors appExecutors;
   public AgentWeb agentWeb;
   public KSonic kSonic;
   public SplashAdLoader adMgr;
   public ActivityStartUtil activityStartUtil;
   /**
    * The web view that AgentWeb wraps; every JavaScript object registered in onViewCreated sends
    * its replies through it.
    */
   public BridgeWebView bridgeWebview;
   /**
    * Built during construction, like the registerForActivityResult calls below, so registration
    * happens before the fragment is created. Each launch passes its own result callback.
    */
   public final ActivityResultLauncherCompat deviceCallLauncher = new ActivityResultLauncherCompat(this, new ActivityResultContracts.StartActivityForResult(), this);
   // The page's QR scans and permission requests (dalronexAndroid/common), each launch with its own callback.
   public final ActivityResultLauncherCompat scanLauncher = new ActivityResultLauncherCompat(this, new ActivityResultContracts.StartActivityForResult(), this);
   /**
    * Produces a map from permission name to granted flag; requestPermissions and
    * requestWRITE_EXTERNAL_STORAGE reduce it with allGranted.
    */
   public final ActivityResultLauncherCompat permissionLauncher = new ActivityResultLauncherCompat(this, new ActivityResultContracts.RequestMultiplePermissions(), this);
   public boolean logined;
   /**
    * Holds the binding that onCreateView stores; getBinding throws while it is empty.
    */
   public final AutoClearedValue bindingHolder;
   /**
    * Computed on its first getValue in onViewCreated, then appended in parentheses to the web
    * view's user agent.
    */
   public final Lazy userAgentSuffix;
   /**
    * The view model is created on the first getValue, which onViewCreated makes when it binds the
    * loading state.
    */
   public final ViewModelLazy viewModel;
   public final RetryHandler retryHandler;
   /**
    * Observes the shared DeviceLiveData only for the life of the view, since onViewCreated
    * subscribes it with the view lifecycle owner.
    */
   public final DeviceObserver deviceObserver;
   public final ActivityResultLauncher activityResultLauncher;
   public final MainWebChromeClient webChromeClient;
   public final MainWebViewClient webViewClient;
   /**
    * Valid only from the point onCreateView stores the binding; a call before that fails fast with
    * IllegalStateException.
    */
   public final MainFragmentBinding getBinding() {
      Object value = this.bindingHolder.value;
      if (value != null) {
         return (MainFragmentBinding) value;
      }
      throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
   }

   /**
    * All the getters follow one pattern: they return the field when it is set, and otherwise
    * report the field's name through PlayerStateUtil.throwUninitialized.
    */
   public final AppExecutors getAppExecutors() {
      AppExecutors executors = this.appExecutors;
      if (executors != null) {
         return executors;
      } else {
         PlayerStateUtil.throwUninitialized("appExecutors");
         // This is reached only if throwUninitialized returns; it gives the method a terminating
         // statement so the compiler accepts the missing return.
         throw null;
      }
   }

   public final Gson getGson() {
      Gson value = this.gson;
      if (value != null) {
         return value;
      } else {
         PlayerStateUtil.throwUninitialized("gson");
         throw null;
      }
   }

   public final SharedPreferencesUtil getSharedPreferencesUtil() {
      SharedPreferencesUtil util = this.sharedPreferencesUtil;
      if (util != null) {
         return util;
      } else {
         PlayerStateUtil.throwUninitialized("sharedPreferencesUtil");
         throw null;
      }
   }

   public final BridgeWebView getBridgeWebview() {
      BridgeWebView webView = this.bridgeWebview;
      if (webView != null) {
         return webView;
      } else {
         PlayerStateUtil.throwUninitialized("bridgeWebview");
         throw null;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with attachToParent false because the fragment manager adds the returned root
      // itself. The binding is stored before getBinding is used at the end of the method.
      MainFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false);
      this.bindingHolder.value = binding;
      this.requireContext().getColor(R.color.colorPrimary);
      MainThreadExecutor mainThread = this.getAppExecutors().mainThread;
      Lifecycle lifecycle = this.getLifecycle();
      this.requireContext();
      lifecycle.addObserver(new MainLifecycleObserver());
      // Built on the activity's result registry and stored in a field, because onViewCreated later
      // passes it to BleConnection and throws if it is still unset.
      ActivityResultRegistry registry = this.requireActivity().getActivityResultRegistry();
      this.activityStartUtil = new ActivityStartUtil(Objects.requireNonNull(registry));
      Lifecycle viewLifecycle = this.getLifecycle();
      ActivityStartUtil startUtil = this.activityStartUtil;
      if (startUtil == null) {
         PlayerStateUtil.throwUninitialized("activityStartUtil");
         throw null;
      }
      // getLifecycle() is the fragment's own lifecycle, so the helper observes the fragment rather
      // than its view.
      viewLifecycle.addObserver(startUtil);
      return this.getBinding().getRoot();
   }

   // Opens the page requested by the launch intent in the shared bridge web view.
   public static void handleLaunchIntent(Intent intent) {
      // The device id comes from the "device_id" string extra first, and falls back to "deviceId"
      // in the extras bundle.
      String deviceId;
      if (intent != null) {
         deviceId = intent.getStringExtra("device_id");
      } else {
         deviceId = null;
      }

      if (deviceId == null) {
         if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
               deviceId = extras.getString("deviceId");
            } else {
               deviceId = null;
            }
         } else {
            deviceId = null;
         }
      }

      if (deviceId != null) {
         BaseBundle extras;
         Boolean autoPlay;
         if (intent != null && (extras = intent.getExtras()) != null) {
            autoPlay = extras.getBoolean("autoPlay");
         } else {
            autoPlay = null;
         }

         // For device "abc", autoPlay true gives "/devices/abc?auto=true" and autoPlay false gives
         // "/devices/abc".
         String path = "/devices/" + deviceId + (autoPlay != null ? (autoPlay ? "?auto=true" : "") : null);
         // Closer.activeWebView is set only at the end of interface setup in onViewCreated. Before
         // that, the request is not sent.
         BridgeWebView webView = Closer.activeWebView;
         if (webView != null) {
            webView.sendRequest("goto", path, null);
         }
      }

      // Handled independently of the device id, so an intent carrying both sends two "goto"
      // requests: the device page first, then the target.
      if (intent != null) {
         BaseBundle extras = intent.getExtras();
         if (extras != null) {
            String target = extras.getString("launch_nav_to");
            if (target != null) {
               BridgeWebView webView = Closer.activeWebView;
               if (webView != null) {
                  webView.sendRequest("goto", target, null);
               }
            }
         }
      }
   }

   @Override
   public final void onDestroyView() {
      // Throws when onViewCreated never stored the AgentWeb. The web lifecycle is destroyed before
      // super.onDestroyView runs.
      AgentWeb web = this.agentWeb;
      if (web == null) {
         PlayerStateUtil.throwUninitialized("mAgentWeb");
         throw null;
      }
      web.getWebLifeCycle().onDestroy();
      super.onDestroyView();
      KSonic sonic = this.kSonic;
      if (sonic == null) {
         PlayerStateUtil.throwUninitialized("mKSonic");
         throw null;
      }
      // A non-null state means a preloaded session exists. onViewCreated uses the same test to
      // choose between attaching it and loading the URL.
      WebSession session = (WebSession) sonic.state;
      if (session != null) {
         session.destroy();
      }

      SplashAdLoader loader = this.adMgr;
      if (loader == null) {
         PlayerStateUtil.throwUninitialized("adMgr");
         throw null;
      }
      // The ad adapter may be absent, in which case there is no provider to destroy.
      NativeAdAdapter adFlow = loader.getAdapter();
      if (adFlow != null) {
         adFlow.provider.destroy();
      }
   }

   @Override
   public final void onResume() {
      // Throws if onViewCreated has not stored the AgentWeb. The web view is resumed before
      // super.onResume.
      AgentWeb web = this.agentWeb;
      if (web == null) {
         PlayerStateUtil.throwUninitialized("mAgentWeb");
         throw null;
      }
      web.getWebLifeCycle().onResume();
      super.onResume();
   }

   @Override
   public final void onStart() {
      super.onStart();
      Context applicationContext = this.requireContext().getApplicationContext();
      USmartGoApp app = (USmartGoApp) applicationContext;
      // The application object carries the pending call message across screens; nothing in this
      // method clears it.
      VoipMessage pendingMessage = app.voipMessage;
      Number callTime = null;
      VoipMessage recentMessage;
      if (pendingMessage != null) {
         String createdAt = pendingMessage.getEvent().getCreatedAt();
         // The literal "Z" is replaced before parsing. A null date or a parse exception leaves the
         // time null, and then no call screen opens.
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
         Number createdTime;
         try {
            Date date = format.parse(createdAt.replace("Z", "UTC"));
            if (date != null) {
               createdTime = date.getTime();
            } else {
               createdTime = null;
            }
         } catch (Exception ex) {
            createdTime = null;
         }

         // A call is only still answerable within one minute of its creation.
         if (createdTime != null && createdTime.longValue() + 60000L > System.currentTimeMillis()) {
            recentMessage = app.voipMessage;
         } else {
            recentMessage = null;
         }
      } else {
         recentMessage = null;
      }

      if (recentMessage != null) {
         Context context = this.requireContext();
         String createdAt = recentMessage.getEvent().getCreatedAt();
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
         try {
            Date date = format.parse(createdAt.replace("Z", "UTC"));
            if (date != null) {
               callTime = date.getTime();
            }
         } catch (Exception ex) {
         }

         if (callTime != null && callTime.longValue() + 60000L > System.currentTimeMillis()) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing DeviceCallActivity on top of the stack
            // instead of adding another. NEW_TASK also permits starting from a non-activity
            // context.
            Intent intent = new Intent(context, DeviceCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle data = new Bundle();
            // The message is nested in a Bundle stored under "data", so the receiver must read
            // that bundle before it reads "voip_msg".
            data.putParcelable("voip_msg", recentMessage);
            intent.putExtra("data", data);
            context.startActivity(intent);
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Makes the binding observe LiveData with this fragment as owner, which the loading state
      // bound further down needs in order to update the layout.
      this.getBinding().setLifecycleOwner(this);
      Intent intent = this.requireActivity().getIntent();
      String deviceId;
      if (intent != null) {
         deviceId = intent.getStringExtra("device_id");
      } else {
         deviceId = null;
      }

      if (deviceId == null) {
         BaseBundle extras = this.requireActivity().getIntent().getExtras();
         if (extras != null) {
            deviceId = extras.getString("deviceId");
         } else {
            deviceId = null;
         }
      }

      if (deviceId != null) {
         BaseBundle extras = this.requireActivity().getIntent().getExtras();
         if (extras != null) {
            extras.getBoolean("autoPlay");
         }
      }

      Context appContext = this.requireContext().getApplicationContext();
      // Read once and then cleared on the application, so a later view creation does not append
      // the same path again.
      String sonicUrl = ((USmartGoApp) appContext).sonicUrl;
      Context appContext1 = this.requireContext().getApplicationContext();
      ((USmartGoApp) appContext1).sonicUrl = null;
      AgentWeb.AgentBuilder builder = AgentWeb.with(this);
      View parent = view.findViewById(R.id.main_agentweb);
      // The -1 values are MATCH_PARENT for both dimensions. Main-frame load errors show the
      // agentweb_error layout.
      AgentWeb.CommonBuilder commonBuilder = builder.setAgentWebParent((FrameLayout) parent,
              new FrameLayout.LayoutParams(-1, -1)).closeIndicator().setWebView(this.getBridgeWebview()).setWebViewClient(this.webViewClient)
              .setWebChromeClient(this.webChromeClient).setAgentWebWebSettings(new MainWebSettings(this))
              .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
              .setMainFrameErrorView(R.layout.agentweb_error, -1);
      KSonic sonic = this.kSonic;
      if (sonic == null) {
         PlayerStateUtil.throwUninitialized("mKSonic");
         throw null;
      }
      // go(null) starts nothing. The page loads only after every JavaScript object is registered,
      // because objects added to a WebView become visible to script on the next page load.
      AgentWeb web = commonBuilder.useMiddlewareWebClient((SessionBridge) sonic.holder)
              .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb()
              .ready().go(null);
      WebSettings webSettings = web.getAgentWebSettings().getWebSettings();
      // Example: a user agent "UA" becomes "UA USmartGo/(suffix)", where suffix is the lazily
      // computed value.
      webSettings.setUserAgentString(webSettings.getUserAgentString() + " USmartGo/(" + (String) this.userAgentSuffix.getValue() + ")");
      web.getAgentWebSettings().getWebSettings().setSupportMultipleWindows(true);

      // JavaScript interfaces exposed to the web page
      Map<String, Function1> callbacks = this.getBridgeWebview().getMCallbacks();
      BridgeWebView webView = this.getBridgeWebview();
      ScopedJsBridge callbackInterface = new CallbackJsInterface(callbacks, webView);
      // Each object is registered under the name returned by its own getScope(), so the page
      // reaches each one under a separate name.
      web.getJsInterfaceHolder().addJavaObject(callbackInterface.getScope(), callbackInterface);

      FragmentActivity activity = this.requireActivity();
      Gson gson1 = this.getGson();
      LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
      LanguageUtil language = this.languageUtil;
      if (language == null) {
         PlayerStateUtil.throwUninitialized("languageUtil");
         throw null;
      }
      webView = this.getBridgeWebview();
      ScopedJsBridge kInterface = new KJavaScriptInterface(activity, this, gson1, scope, language, webView);
      web.getJsInterfaceHolder().addJavaObject(kInterface.getScope(), kInterface);

      Context context = this.requireContext();
      Gson gson2 = this.getGson();
      ActivityStartUtil startUtil = this.activityStartUtil;
      if (startUtil == null) {
         PlayerStateUtil.throwUninitialized("activityStartUtil");
         throw null;
      }
      LifecycleCoroutineScope scope1 = LifecycleOwnerKt.getLifecycleScope(this);
      webView = this.getBridgeWebview();
      BleConnection bleConnection = new BleConnection(context, gson2, startUtil, scope1, webView);
      web.getJsInterfaceHolder().addJavaObject(bleConnection.getScope(), bleConnection);
      // BleConnection is also added as a lifecycle observer so it can follow the fragment's
      // lifecycle events.
      this.getLifecycle().addObserver(bleConnection);

      Gson gson3 = this.getGson();
      Context context1 = this.requireContext();
      LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(this);
      webView = this.getBridgeWebview();
      ScopedJsBridge coroutineInterface = new CoroutineJsInterface(gson3, context1, scope2, webView);
      web.getJsInterfaceHolder().addJavaObject(coroutineInterface.getScope(), coroutineInterface);

      Context context2 = this.requireContext();
      Gson gson4 = this.getGson();
      webView = this.getBridgeWebview();
      ScopedJsBridge contextInterface = new ContextJsInterface(context2, gson4, webView);
      web.getJsInterfaceHolder().addJavaObject(contextInterface.getScope(), contextInterface);

      FragmentActivity activity1 = this.requireActivity();
      Gson gson5 = this.getGson();
      LifecycleCoroutineScope scope3 = LifecycleOwnerKt.getLifecycleScope(this);
      webView = this.getBridgeWebview();
      ScopedJsBridge activityInterface = new PlayerInterface(activity1, gson5, this, scope3, webView);
      web.getJsInterfaceHolder().addJavaObject(activityInterface.getScope(), activityInterface);

      // From here on, handleLaunchIntent can reach this web view.
      Closer.activeWebView = this.getBridgeWebview();

      Context context3 = this.requireContext();
      BridgeWebView recordWebView = this.getBridgeWebview();
      MainResultCallback recordCallback = new MainResultCallback(this, 0);
      RecordOptions options = new RecordOptions();
      RecordHost host = new RecordHost();
      host.context = context3;
      host.webView = recordWebView;
      host.callback = recordCallback;
      host.options = options;
      // Added directly on the web view rather than through AgentWeb's holder. The host's fields
      // are filled before the bridge is constructed.
      recordWebView.addJavascriptInterface(new RecordJsBridge(host), "RecordAppJsBridge");
      // Stored only now, so onResume and onDestroyView throw if view creation stopped before this
      // line.
      this.agentWeb = web;

      KSonic sonic1 = this.kSonic;
      if (sonic1 == null) {
         PlayerStateUtil.throwUninitialized("mKSonic");
         throw null;
      }
      // Example: data "base" with sonicUrl "/devices/1" becomes "base/devices/1"; a null or empty
      // sonicUrl leaves data unchanged.
      sonic1.data = sonicUrl != null && sonicUrl.length() > 0 ? (String) sonic1.data + sonicUrl : (String) sonic1.data;
      // A preloaded session gets this AgentWeb and is attached. Without one, the URL in data is
      // loaded directly.
      if ((WebSession) sonic1.state != null) {
         // A preloaded session renders through the web view once it is attached.
         SessionClient client = (SessionClient) sonic1.helper;
         client.agentWeb = web;
         WebSession session = client.session;
         if (session != null) {
            session.attach();
         }
      } else {
         web.getUrlLoader().loadUrl((String) sonic1.data);
      }

      OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
      // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while the
      // fragment is started and drops it when the fragment is destroyed.
      dispatcher.addCallback(this, new BackPressCallback(this, 0));

      MainFragmentBinding binding = this.getBinding();
      MutableLiveData viewState = ((MainViewModel) this.viewModel.getValue()).getEnabledLiveData();
      // Register the view model's live data with the binding.
      binding.setLoadingState(viewState);

      // Double-checked creation of the shared DeviceLiveData. The second read inside the lock
      // makes two racing callers end up with one instance.
      Object lock = DeviceLiveDataHolder.lock;
      Context context4 = this.requireContext();
      DeviceLiveData deviceLiveData = DeviceLiveDataHolder.instance;
      if (deviceLiveData == null) {
         synchronized (lock) {
            deviceLiveData = DeviceLiveDataHolder.instance;
            if (deviceLiveData == null) {
               deviceLiveData = new DeviceLiveData(context4);
               DeviceLiveDataHolder.instance = deviceLiveData;
            }
         }
      }
      deviceLiveData.observe(this.getViewLifecycleOwner(), this.deviceObserver);
      // Runs in the fragment's lifecycle scope with no extra context, so the scope's main-thread
      // dispatcher applies, and the task is cancelled when the fragment is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              new MainStartupTask(this, null));
   }

   /**
    * Field initialisers, including the launchers above and storagePermissionLauncher below, run
    * before this body in textual order. All result registrations therefore happen during
    * construction.
    */
   public MainFragment() {
      this.tag = "MainFragment";
      this.pendingTime = -1L;
      this.bindingHolder = new AutoClearedValue(this);
      LazyInitializer initializer = new LazyInitializer(this, 9);
      this.userAgentSuffix = LazyKt.lazy(initializer);
      ProducerFunction ownerProducer = new ProducerFunction(this, 10);
      ProducerFunction storeOwnerProducer = new ProducerFunction(ownerProducer, 11);
      // NONE skips locking, so storeOwner must be read from one thread only.
      Lazy storeOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, storeOwnerProducer);
      KClass viewModelClass = JvmClassMappingKt.getKotlinClass(MainViewModel.class);
      ProducerFunction storeProducer = new ProducerFunction(storeOwner, 12);
      MainViewModelExtras extrasProducer = new MainViewModelExtras(storeOwner);
      MainViewModelFactory factoryProducer = new MainViewModelFactory(this, storeOwner);
      // The view model class, store, factory and extras producers all share the lazy storeOwner,
      // so they resolve the same owner.
      this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
      this.retryHandler = new RetryHandler(this, 3);
      this.deviceObserver = new DeviceObserver();
      ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MainResultCallback(this, 4));
      this.activityResultLauncher = launcher;
      this.webChromeClient = new MainWebChromeClient(this, 0);
      this.webViewClient = new MainWebViewClient(this);
   }

   /**
    * An empty array skips the loop, and the presenter then shows whatever its list already holds.
    */
   public final void showAds(Ad[] ads, AdCallback adCallback, Function1 buytoogle) {
      Context context = this.requireContext();
      FrameLayout pinned = this.getBinding().pinned;
      AdPresenter presenter = new AdPresenter(context);
      ArrayList list = new ArrayList<>(Arrays.asList(ads));
      if (!list.isEmpty()) {
         for (int i = 0; i < list.size(); i++) {
            Ad ad = (Ad) list.get(i);
            // Move each ad to the end of the presenter's list
            ArrayList items = (ArrayList) presenter.items;
            // remove uses equals, so an ad already listed is moved rather than doubled. Example:
            // items [a,b] with ads [b,c] give [a,b] after b and [a,b,c] after c.
            items.remove(ad);
            items.add(ad);
         }
      }

      // The listener is set before show so it is in place when the presenter reports results.
      presenter.listener = new PinnedAdListener(adCallback, context, pinned, 3);
      presenter.show(new AdResultHandler(context, buytoogle, ads, 0));
   }

   // The storage access the player's screenshot asks for (below Android 10); the answer goes to the waiting callback.
   public Function1 storagePermissionCallback;
   public final ActivityResultLauncher storagePermissionLauncher = this.registerForActivityResult(
           new ActivityResultContracts.RequestPermission(), granted -> {
              Function1 callback = this.storagePermissionCallback;
              // Cleared before invoking, so a single answer reaches the callback once, and the
              // callback may start a new request itself.
              this.storagePermissionCallback = null;
              if (callback != null) {
                 callback.invoke(granted);
              }
           });

   @Override
   public final void requestStoragePermission(Function1 callback) {
      // 0 is PackageManager.PERMISSION_GRANTED. Only one callback waits at a time, so a second
      // request before the answer replaces the first.
      if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
         callback.invoke(Boolean.TRUE);
      } else {
         this.storagePermissionCallback = callback;
         this.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
      }
   }

   // MainView: what the page's script objects ask of this page.
   @Override
   public final void onLoginFinished(boolean logined) {
      // The page has reported its login state (KJavaScriptInterface.loginStateChanged); the splash ad reads it.
      this.logined = logined;
      // Also persisted under "login_state", so the state is kept beyond this fragment.
      this.getSharedPreferencesUtil().put(logined, "login_state");
   }

   @Override
   public final void requestPermissions(Permission[] permissions, DeviceType type, Function1<? super Boolean, Unit> callback) {
      // Example: camera granted and microphone not gives granted false, and both names are sent to
      // the system request, not only the missing one.
      String[] names = new String[permissions.length];
      boolean granted = true;
      for (int i = 0; i < permissions.length; i++) {
         names[i] = permissions[i].getName();
         if (ContextCompat.checkSelfPermission(this.requireContext(), names[i]) != 0) {
            granted = false;
         }
      }
      // Granted already: answered at once; else the system asks, and every one must be allowed.
      if (granted) {
         callback.invoke(true);
         return;
      }
      this.permissionLauncher.launch(names, result -> callback.invoke(allGranted((Map) result)));
   }

   // Every permission asked for was allowed; an empty result is a request the system cancelled.
   private static boolean allGranted(Map result) {
      // Example: {CAMERA:true, MIC:false} gives false, and {} gives false as well.
      return !result.isEmpty() && !result.containsValue(Boolean.FALSE);
   }

   @Override
   public final void launchScanQRCode(Intent intent, Function1<? super ActivityResult, Unit> callback) {
      // The scan activity's result, including resultCode and data, is passed on unchanged for the
      // caller to check.
      this.scanLauncher.launch(intent, result -> callback.invoke((ActivityResult) result));
   }

   @Override
   public final void setBrightness(float brightness) {
      FragmentActivity activity = this.requireActivity();
      // Window attributes are changed on the UI thread because callers may run elsewhere. The
      // changed copy must be set back for it to take effect.
      activity.runOnUiThread(() -> {
         WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
         attributes.screenBrightness = brightness;
         activity.getWindow().setAttributes(attributes);
      });
   }

   @Override
   public final void setScreenKeep(boolean keepOn) {
      // These three setters share FragmentWindowTask on the UI thread and differ only in its last
      // argument.
      this.requireActivity().runOnUiThread(new FragmentWindowTask(keepOn, this, 0));
   }

   @Override
   public final void setAllowNotifyWifi(boolean allow) {
      this.requireActivity().runOnUiThread(new FragmentWindowTask(allow, this, 1));
   }

   @Override
   public final void setWindowPrivacy(boolean enable) {
      this.requireActivity().runOnUiThread(new FragmentWindowTask(enable, this, 2));
   }

   @Override
   public final void navColorChanged() {
      // The page checked its new colour; what the window does with it is not known.
   }

   @Override
   public final void requestWRITE_EXTERNAL_STORAGE(Function1<? super Boolean, Unit> callback) {
      Permission storage = Permissions.storagePermission();
      if (ContextCompat.checkSelfPermission(this.requireContext(), storage.getName()) == 0) {
         callback.invoke(true);
         return;
      }
      // Uses the general permissionLauncher and allGranted, not storagePermissionLauncher and its
      // single waiting callback.
      this.permissionLauncher.launch(new String[]{storage.getName()}, result -> callback.invoke(allGranted((Map) result)));
   }

   @Override
   public final void withPreferences(Function1<? super SharedPreferencesUtil, Unit> block) {
      // The block runs at once on the caller's thread, and throws through the getter if the
      // preferences helper is unset.
      block.invoke(this.getSharedPreferencesUtil());
   }

   @Override
   public final void requestVideo(CameraConfig config) {
      // Launched on the main dispatcher in the fragment's lifecycle scope, so the work is
      // cancelled when the fragment is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
            new ObserverNotifyBlock(this, config, null, 6));
   }
}
