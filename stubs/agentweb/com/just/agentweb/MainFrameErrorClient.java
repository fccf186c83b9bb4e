/*
 * Stand-in for AgentWeb's main-frame error page, which no registry serves: when the page itself fails
 * to load, the layout given to setMainFrameErrorView covers the web view.
 */
package com.just.agentweb;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

final class MainFrameErrorClient extends MiddlewareWebClientBase {
    private final ViewGroup parent;
    private final int layoutRes;

    MainFrameErrorClient(ViewGroup parent, int layoutRes) {
        this.parent = parent;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            parent.addView(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }
        super.onReceivedError(view, request, error);
    }
}
