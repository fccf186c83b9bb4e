package unnamed;

import android.webkit.WebView;

import com.dalronex.usmartgo.ui.main.MainFragment;
import com.dalronex.usmartgo.ui.main.MainViewModel;

import androidx.lifecycle.ViewModelProvider;

/** MainFragment's page client: the loading state ends once the page has loaded. */
public final class MainWebViewClient extends com.just.agentweb.WebViewClient {
    private final MainFragment fragment;

    public MainWebViewClient(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((MainViewModel) fragment.viewModel.getValue()).getEnabledLiveData().setValue(false);
    }
}
