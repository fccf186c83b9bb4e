/*
 * Shows the URL from the launching intent's url extra in an AgentWeb view under a toolbar whose
 * back arrow finishes the activity. URLs ending in pdf are loaded through the bundled asset page
 * pdf/pdf.html, and the isPDF flag set then is passed to the web settings. The layout is inflated
 * by hand and each required child is checked in turn; an error names the first one missing. Pause,
 * resume and destroy are forwarded to the AgentWeb that onCreate assigns.
 */
package com.dalronex.usmartgo.ui.webview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBindings;

import com.just.agentweb.AgentWeb;
import com.dalronex.usmartgo.R;

import unnamed.ActivityWebViewBinding;
import unnamed.AgentWebSettings;
import unnamed.BaseViewBindingActivity;
import unnamed.Errors;
import unnamed.WebChromeClientImpl;
import unnamed.WindowApi31Helper;

/**
 * WebView 页面
 */
public final class WebViewActivity extends BaseViewBindingActivity {

    public ActivityWebViewBinding binding;

    public AgentWeb mAgentWeb;
    public boolean isPDF;
    /**
     * Created along with the activity and handed to AgentWeb as its chrome client.
     */
    public final WebChromeClientImpl webChromeClient = new WebChromeClientImpl(this, 1);

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // The flag lets the window draw the status bar background so the color applies; the white
        // call after it replaces the transparent one.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        ViewGroup contentParent = (ViewGroup) window.findViewById(android.R.id.content);
        // This is the first child of the content frame; when there is none yet, both steps below
        // are skipped.
        View mContentView = contentParent.getChildAt(0);
        if (mContentView != null) {
            mContentView.setFitsSystemWindows(false);
        }
        if (mContentView != null) mContentView.requestApplyInsets();
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowApi31Helper.configure(getWindow());
        }
        // The controller picks its implementation for the running SDK.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        // 绑定 View
        View view = getLayoutInflater().inflate(R.layout.webview_activity, null, false);
        // missingId always names the view being looked up next, so when a lookup fails it holds
        // that view's ID; for example, a null toolbar leaves page_toolbar for the error below.
        int missingId = R.id.appBarLayout;
        if (ViewBindings.findChildViewById(view, R.id.appBarLayout) != null) {
            missingId = R.id.page_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.page_toolbar);
            if (toolbar != null) {
                missingId = R.id.pages_agentweb;
                FrameLayout pagesAgentweb = (FrameLayout) ViewBindings.findChildViewById(view, R.id.pages_agentweb);
                if (pagesAgentweb != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new ActivityWebViewBinding(root, toolbar, pagesAgentweb);
                    setContentView(root);
                    setSupportActionBar((Toolbar) binding.toolbar);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    // 设置 Click
                    ((Toolbar) binding.toolbar).setNavigationOnClickListener(v -> {
                        finish();
                    });
                    // 获取参数
                    String url = getIntent().getStringExtra("url");
                    // The check is case-sensitive and the URL is appended unchanged, so a.pdf
                    // becomes the asset page's URL with file=a.pdf as its query.
                    if (url != null && url.endsWith("pdf")) {
                        isPDF = true;
                        url = "file:///android_asset/pdf/pdf.html?file=" + url;
                    }
                    if (url == null) {
                        url = "";
                    }
                    // 校验
                    if (url.isEmpty()) {
                        finish();
                    }
                    // AgentWeb 初始化
                    mAgentWeb = AgentWeb.with(this)
                            .setAgentWebParent(
                                    (FrameLayout) binding.pagesAgentweb,
                                    new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                            )
                            .useDefaultIndicator()
                            .setAgentWebWebSettings(new AgentWebSettings(this, isPDF))
                            .setWebChromeClient(webChromeClient)
                            .createAgentWeb()
                            .ready()
                            .go(url);
                    // Returning here skips the error raised below, which runs only when a required
                    // view is missing.
                    return;
                }
            }
        }
        Errors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the web view that AgentWeb created in onCreate.
        mAgentWeb.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwards the pause to AgentWeb's web lifecycle; onResume below does the same for resume.
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }
}
