/*
 * Stand-in for AgentWeb (com.just.agentweb.AgentWeb), which no registry serves: it puts a WebView into
 * the caller's parent view, applies the settings and clients given to its builder and loads URLs.
 * Only the members the app calls.
 */
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;
    private final IAgentWebSettings settings;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;
    private final IUrlLoader urlLoader;

    private AgentWeb(CommonBuilder builder) {
        webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings();
        settings.toSetting(webView);
        android.webkit.WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        if (builder.errorLayout != -1) {
            MainFrameErrorClient errorClient = new MainFrameErrorClient(builder.parent, builder.errorLayout);
            errorClient.setDelegate(client);
            client = errorClient;
        }
        if (builder.middleware != null) {
            builder.middleware.setDelegate(client);
            client = builder.middleware;
        }
        webView.setWebViewClient(client);
        builder.parent.addView(webView, builder.layoutParams);
        android.webkit.WebChromeClient chromeClient = builder.webChromeClient;
        if (builder.defaultIndicator) {
            chromeClient = new WebIndicator(builder.parent, chromeClient);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        jsInterfaceHolder = (name, object) -> {
            webView.addJavascriptInterface(object, name);
            // This returns null, so calls cannot be chained in this stub, unlike AgentWeb, whose
            // holder returns itself.
            return null;
        };
        webLifeCycle = new WebLifeCycle(webView);
        urlLoader = webView::loadUrl;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public void destroy() {
        webLifeCycle.onDestroy();
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder();
            builder.activity = activity;
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    /** The page-load indicator: none, or the default bar over the top of the page (WebIndicator). */
    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder closeIndicator() {
            return builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.defaultIndicator = true;
            return builder;
        }
    }

    public static final class CommonBuilder {
        Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebView webView;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        boolean defaultIndicator;
        IAgentWebSettings settings;
        MiddlewareWebClientBase middleware;
        /**
         * This stub never reads securityType, so STRICT_CHECK changes nothing here, unlike
         * AgentWeb.
         */
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        int errorLayout = -1;
        /**
         * The stub never reads clickViewId, so the error view gets no click handling, whereas
         * AgentWeb reloads the page when that view is clicked.
         */
        int errorClickId = -1;
        /**
         * Both fields are stored but never read here, unlike AgentWeb, which acts on them when
         * other apps' links are opened.
         */
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        boolean interceptUnknownUrl;

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.middleware = middleware;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreparedAgentWeb createAgentWeb() {
            return new PreparedAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreparedAgentWeb {
        private final AgentWeb agentWeb;

        PreparedAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This does nothing here because the constructor already applied the settings and clients.
         * In AgentWeb, ready is where that setup happens.
         */
        public PreparedAgentWeb ready() {
            return this;
        }

        /** Loads the URL when one is given; a null or empty URL loads nothing. */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.urlLoader.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
