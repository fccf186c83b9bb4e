/*
 * A WebView that sends requests and responses to page script. A request with a callback first
 * registers that callback in the callbacks map under a generated id. Each outgoing message is
 * posted to the main-thread handler as a DispatchTask, but only after a Gson instance has been
 * set. While pendingRequests is non-empty, new requests are appended to it instead of being
 * posted. destroy cancels the coroutine scope and removes the script interface before the view
 * itself is torn down.
 */
package com.dalronex.kiwiotbaselib.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import unnamed.DispatchTask;
import unnamed.JsBridge;

public final class BridgeWebView extends WebView implements JsBridge {
    /**
     * Static, so it is shared by every instance; it is incremented before use, so the first id
     * carries 1.
     */
    public static int callbackCounter = 0;
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; the scope runs on the
     * main dispatcher and is cancelled in destroy.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    public Gson gson;

    /**
     * Callbacks are keyed by their generated id and kept in insertion order; getMCallbacks exposes
     * this map.
     */
    public final LinkedHashMap<String, Function1> callbacks = new LinkedHashMap<>();

    // Requests queued while earlier ones are still pending
    public final ArrayList<Request> pendingRequests = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void sendRequest(String data, Object params, Function1 callback) {
        String callbackId = null;
        if (callback != null) {
            // For the third callback, the id is the prefix, then 3, then an underscore and the
            // calling thread's CPU time in milliseconds.
            callbackId = "DALRONEX_CB_" + (++callbackCounter) + "_" + SystemClock.currentThreadTimeMillis();
            callbacks.put(callbackId, callback);
        }

        Request request = new Request(data, params, callbackId);
        ArrayList<Request> currentCache = pendingRequests;
        // A non-empty queue means earlier requests are still waiting, so this one joins the end to
        // keep the order.
        if (currentCache.size() > 0) {
            currentCache.add(request);
        } else {
            Gson localGson = this.gson;
            // With no Gson set, nothing is posted, but a callback registered above stays in the
            // map.
            if (localGson != null) {
                handler.post(new DispatchTask(this, 3, request));
            }
        }
    }

    public final void sendResponse(Object data, String id) {
        Response response = new Response(id, data);
        Gson localGson = this.gson;
        if (localGson != null) {
            handler.post(new DispatchTask(this, 3, response));
        }
    }

    @Override
    public final void destroy() {
        CoroutineScopeKt.cancel(scope, null);
        removeJavascriptInterface("dalronexAndroid");
        super.destroy();
    }

    public final Gson getGson() {
        return gson;
    }

    public final Map<String, Function1> getMCallbacks() {
        return callbacks;
    }

    /**
     * The first non-null Gson is kept; later calls leave it unchanged.
     */
    public final void setGson(Gson gson) {
        if (this.gson == null) {
            this.gson = gson;
        }
    }
}
