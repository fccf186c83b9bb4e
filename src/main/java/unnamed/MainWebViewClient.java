/*
 * An AgentWeb WebViewClient that reacts only to finished page loads, updating MainFragment's view
 * model and then the page.
 */
package unnamed;

import android.webkit.WebView;

import com.dalronex.usmartgo.ui.main.MainFragment;
import com.dalronex.usmartgo.ui.main.MainViewModel;

import androidx.lifecycle.ViewModelProvider;

/** MainFragment's page client: once the page has loaded, the loading state ends and the page gets its saved web data back. */
public final class MainWebViewClient extends com.just.agentweb.WebViewClient {
    private final MainFragment fragment;

    public MainWebViewClient(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base handler runs first, so AgentWeb's own finish work is done before the page is
        // touched.
        super.onPageFinished(view, url);
        MainViewModel viewModel = (MainViewModel) fragment.viewModel.getValue();
        // setValue needs the main thread, which onPageFinished runs on; it fires on every finished
        // load, reloads included, so the script is injected each time.
        viewModel.getEnabledLiveData().setValue(false);
        // A null callback discards whatever the script returns.
        view.evaluateJavascript(viewModel.getUserDataUtil().buildLocalStorageScript(), null);
    }
}
