/*
 * Launches MainActivity under Robolectric with the policy flag already stored and waits until its
 * nav host shows MainFragment. The tests then check what the fragment and the activity did: the
 * URL and script objects on the BridgeWebView, the error view after a main-frame failure, bridge
 * messages sent for new intents, the call screen reopened for a pending call, and the notification
 * channels. Every test goes through start(). The @After hook nulls the static singletons and
 * clears the policy property so the next test builds them again from scratch.
 */
package com.dalronex.usmartgo;

import static com.dalronex.usmartgo.MainLooperWait.awaitMainFragment;
import static com.dalronex.usmartgo.MainLooperWait.mainFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;


import com.dalronex.usmartgo.ui.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.vo.Device;
import com.dalronex.usmartgo.vo.Event;
import com.dalronex.usmartgo.vo.VoipMessage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import unnamed.Closer;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** The main window: from the launcher (policy accepted) to MainFragment hosting the web app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Taken from the same application the activity runs in, so channels created before start() are
     * the ones the activity finds.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void resetProcessState() {
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        Closer.activeWebView = null;
        System.clearProperty("usmartgo.policy_url");
    }

    /** Starts as the launcher would, with the policy accepted and its server out of reach. */
    private ActivityController<MainActivity> start() throws InterruptedException {
        // commit writes synchronously, unlike apply, so the flag is stored before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE)
                .edit().putBoolean("policy", true).commit();
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // awaitMainFragment gives up after about 5 s without asserting, so callers that use
        // mainFragment's result throw if the fragment never appeared.
        awaitMainFragment(controller.get());
        return controller;
    }

    @Test
    public void startShowsMainFragmentLoadingTheWebAppWithEveryScriptObject() throws Exception {
        MainFragment fragment = mainFragment(start().get());
        ShadowWebView webView = shadowOf(fragment.getBridgeWebview());
        // The page loaded is exactly the web_url string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.web_url), webView.getLastLoadedUrl());
        // Each name is checked on its own, with the name as the failure message, so a failure
        // names the missing object.
        for (String name : new String[]{"dalronexAndroid/callback", "dalronexAndroid/common", "dalronexAndroid/ble",
                "dalronexAndroid/coroutine", "dalronexAndroid/context", "dalronexAndroid/player", "RecordAppJsBridge"}) {
            assertNotNull(name, webView.getJavascriptInterface(name));
        }
        // Compares identity, not equality: the static field must hold this very view.
        assertTrue(Closer.activeWebView == fragment.getBridgeWebview());
    }

    @Test
    public void aMainFrameLoadErrorShowsTheErrorView() throws Exception {
        MainFragment fragment = mainFragment(start().get());
        String url = RuntimeEnvironment.getApplication().getString(R.string.web_url);
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        View page = fragment.requireView().findViewById(R.id.main_agentweb);
        // Before the error the container does not exist inside the page view, so finding it
        // afterwards shows the error handling added it.
        assertNull(page.findViewById(R.id.root_container));
        // Calls the WebViewClient the fragment installed directly, as the WebView would after a
        // failed main-frame load.
        shadowOf(fragment.getBridgeWebview()).getWebViewClient().onReceivedError(fragment.getBridgeWebview(), request, error);
        assertTrue(page.findViewById(R.id.root_container).isShown());
    }

    @Test
    public void newIntentWithDeviceIdSendsGotoToThePage() throws Exception {
        ActivityController<MainActivity> controller = start();
        // newIntent runs onNewIntent on the live activity; the id becomes the path /devices/dev42
        // in a goto message that has no callbackId.
        controller.newIntent(new Intent().putExtra("device_id", "dev42"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(mainFragment(controller.get()).getBridgeWebview()).getLastEvaluatedJavascript();
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative('{\\\"handlerName\\\":\\\"goto\\\","
                + "\\\"data\\\":\\\"/devices/dev42\\\"}');", script);
    }

    @Test
    public void answeredCallOpensTheDeviceWithAutoPlay() throws Exception {
        ActivityController<MainActivity> controller = start();
        controller.newIntent(new Intent().putExtra("deviceId", "d7").putExtra("autoPlay", true).putExtra("referer", "voip"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(mainFragment(controller.get()).getBridgeWebview()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("/devices/d7?auto\\u003dtrue"));
    }

    @Test
    public void aPendingCallReopensTheCallScreen() throws Exception {
        // The event time is the current instant, written in UTC with a literal Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((USmartGoApp) RuntimeEnvironment.getApplication()).voipMessage = new VoipMessage(new Device("d7", "Gate"),
                new Event("doorbell", format.format(new Date()), null, null));
        start();
        Intent started;
        // Skips other started activities until the DeviceCallActivity intent turns up; intents
        // leave the application's queue in the order they were started.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !DeviceCallActivity.class.getName().equals(started.getComponent().getClassName()));
        // The message travels as the voip_msg parcelable inside a bundle extra named data.
        assertEquals("d7", started.getBundleExtra("data").<VoipMessage>getParcelable("voip_msg").getDevice().getId());
    }

    @Test
    public void channelsAreCreatedAndOldOnesDeleted() throws Exception {
        // Created before start() so that the activity's deletion of it can be seen.
        notifications.createNotificationChannel(new NotificationChannel("DALRONEX_DEVICE", "old", 3));
        start();
        assertNull(notifications.getNotificationChannel("DALRONEX_DEVICE"));
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("OTHER_NOTIFY").getImportance());
        NotificationChannel voip = notifications.getNotificationChannel("IOT_DEVICE_VOIP");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, voip.getImportance());
        assertTrue(voip.canBypassDnd());
        assertTrue(voip.shouldVibrate());
        assertEquals(Color.RED, voip.getLightColor());
        // The sound URI is compared only by its ending, the id of the incoming_call raw resource.
        assertTrue(voip.getSound().toString().endsWith("/" + R.raw.incoming_call));
    }

    @Test
    public void huaweiRecreatesAHighCallChannelAtDefaultImportance() throws Exception {
        // ShadowBuild's manufacturer is reset by Robolectric between tests, so only this test sees
        // it.
        ShadowBuild.setManufacturer("HUAWEI");
        // A call channel already exists at a higher importance, which start() is expected to
        // replace with one at default importance.
        notifications.createNotificationChannel(new NotificationChannel("IOT_DEVICE_VOIP", "calls", 4));
        start();
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                notifications.getNotificationChannel("IOT_DEVICE_VOIP").getImportance());
    }
}
