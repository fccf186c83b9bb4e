/*
 * Tests the native side of the JavaScript bridge on a BridgeWebView built from the Robolectric
 * application. Requests and responses are serialized with Gson, escaped into a single-quoted JSON
 * string and passed to WebViewJavascriptBridge._handleMessageFromNative. A request stores its
 * callback in the view's callbacks map under a generated id, and CallbackJsInterface, given that
 * map and the view, delivers the page's answer to it. Each test reads the last evaluated script
 * only after idling the main looper, so any posted evaluation has run.
 */
package com.dalronex.kiwiotbaselib.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.CallbackJsInterface;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh view, which starts
     * without Gson.
     */
    private final BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void requestReachesThePageAsEscapedJsonWithItsCallbackId() {
        webView.setGson(new Gson());
        List<Object> answers = new ArrayList<>();
        webView.sendRequest("goto", "/devices/1", data -> {
            answers.add(data);
            return Unit.INSTANCE;
        });
        // The map holds only this request's callback, so its single key is the id.
        String id = webView.callbacks.keySet().iterator().next();
        // An id is the prefix followed by two decimal numbers joined by an underscore, like the id
        // used in responseCarriesTheRequestId.
        assertTrue(id, id.matches("DALRONEX_CB_\\d+_\\d+"));
        // Each double quote of the JSON is backslash-escaped so the JSON survives inside the
        // single-quoted JavaScript string.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative('{\\\"handlerName\\\":\\\"goto\\\","
                + "\\\"data\\\":\\\"/devices/1\\\",\\\"callbackId\\\":\\\"" + id + "\\\"}');",
                lastScript());

        // The page's answer reaches the callback once, and the callback is then forgotten.
        CallbackJsInterface answersFromPage = new CallbackJsInterface(webView.callbacks, webView);
        answersFromPage.response("ok", id);
        answersFromPage.response("again", id);
        assertEquals(List.of("ok"), answers);
    }

    @Test
    public void withoutGsonNothingIsSentButTheCallbackStaysRegistered() {
        // Without setGson, neither the request nor the response reaches the page, yet sendRequest
        // has already put its callback into the map.
        webView.sendRequest("goto", "/devices/1", data -> Unit.INSTANCE);
        webView.sendResponse("answer", "DALRONEX_CB_1_1");
        assertNull(lastScript());
        assertEquals(1, webView.callbacks.size());
    }

    @Test
    public void responseCarriesTheRequestId() {
        webView.setGson(new Gson());
        // A boolean payload stays an unquoted JSON literal, unlike the string data in the first
        // test.
        webView.sendResponse(true, "DALRONEX_CB_7_9");
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative('{\\\"responseId\\\":\\\"DALRONEX_CB_7_9\\\","
                + "\\\"data\\\":true}');", lastScript());
    }
}
