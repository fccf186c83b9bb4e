package unnamed;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.IAgentWebSettings;

/**
 * WebViewActivity's page settings. A PDF is shown by the bundled file:///android_asset/pdf/pdf.html,
 * which reads the file named in its query; that page reads no other file, and other origins answer it only where
 * their CORS headers allow.
 */
public final class AgentWebSettings extends AbsAgentWebSettings {
    public final boolean isPDF;

    public AgentWebSettings(Activity activity, boolean isPDF) {
        this.isPDF = isPDF;
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        if (isPDF) {
            WebSettings settings = getWebSettings();
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        return this;
    }
}
