/*
 * Fills MainFragment's dependencies by hand from the application's component when the fragment
 * attaches, before any of its views exist. onAttach casts the application to USmartGoApp and this
 * to MainFragment, so the class works only as MainFragment's base inside that app. Each attach
 * makes a fresh LanguageUtil and BridgeWebView, while the component's gson and executors are
 * shared.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.ui.main.MainFragment;

/**
 * MainFragment's base: once attached, its fields are filled from the app's component: the app's web
 * cache holder, and a bridge web view of its activity that speaks the component's Gson.
 */
public abstract class InjectableFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so the fragment is attached and requireActivity below returns
        // its activity instead of throwing.
        super.onAttach(context);
        USmartGoApp app = (USmartGoApp) context.getApplicationContext();
        AppComponentImpl component = (AppComponentImpl) app.getComponent();
        MainFragment fragment = (MainFragment) this;
        fragment.sharedPreferencesUtil = component.provideSharedPreferencesUtil();
        fragment.languageUtil = new LanguageUtil();
        fragment.gson = component.gson;
        fragment.appExecutors = component.appExecutors;
        fragment.kSonic = (KSonic) app.sonic;
        fragment.adMgr = component.provideSplashAdLoader();
        BridgeWebView webView = new BridgeWebView(requireActivity());
        // The web view gets the same Gson instance the fragment holds, so both read and write the
        // bridge's JSON alike.
        webView.setGson(component.gson);
        fragment.bridgeWebview = webView;
    }
}
