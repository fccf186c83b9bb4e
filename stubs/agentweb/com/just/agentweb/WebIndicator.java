/*
 * Stand-in for AgentWeb's default indicator (WebIndicator with its chrome-client delegate), which no
 * registry serves: a thin progress bar over the top of the page's parent, filled as the page loads and
 * hidden when it is done. It hands the page's progress and title on to the app's chrome client.
 */
package com.just.agentweb;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

final class WebIndicator extends android.webkit.WebChromeClient {
    final ProgressBar bar;
    private final android.webkit.WebChromeClient delegate;

    WebIndicator(ViewGroup parent, android.webkit.WebChromeClient delegate) {
        this.delegate = delegate != null ? delegate : new android.webkit.WebChromeClient();
        bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.GONE);
        int height = (int) (3 * parent.getResources().getDisplayMetrics().density);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        bar.setProgress(newProgress);
        bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(view, title);
    }
}
