/*
 * Runs the device video screen with its extras as a host would pass them. A StreamServer serves
 * the fixed stubs/streamserver/data folder, and a BridgeWebView is installed as
 * Closer.activeWebView so the scripts the screen evaluates land on it. runTasks() steps the main
 * looper one task at a time and collects each new script into sent, which the tests read in order.
 * answerPage() plays the page's reply by invoking a registered callback. start() drains the tasks
 * of the create step before start and resume, so scripts sent while creating are captured in
 * order.
 */
package com.dalronex.usmartgo.ui.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.usmartgo.R;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function1;
import streamserver.StreamServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.Closer;
import unnamed.DeviceVideoState;

/** The device video screen as the host starts it, with the page's web view and the stream stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LockVideoActivityTest {
    private StreamServer server;
    private BridgeWebView webView;
    /**
     * Scripts in the order they were evaluated; JUnit makes a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new StreamServer(new File("stubs/streamserver/data"), 0);
        System.setProperty("usmartgo.stream_url", "http://127.0.0.1:" + server.getPort() + "/");
        webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        webView.setGson(new Gson());
        // Installed before any activity starts, and cleared in reset() because the static field
        // would otherwise reach the next test.
        Closer.activeWebView = webView;
    }

    @After
    public void reset() {
        server.stop();
        System.clearProperty("usmartgo.stream_url");
        Closer.activeWebView = null;
    }

    @Test
    public void wakesTheCameraThenPlaysTheStreamThePageNames() {
        LockVideoActivity activity = start(null);
        // With no streamId the screen first sends ignoreDeviceEvent for lock-001, then asks to
        // wake the camera; the assertion message shows the script on failure.
        assertTrue(sent.get(0), sent.get(0).contains("ignoreDeviceEvent") && sent.get(0).contains("lock-001"));
        assertTrue(sent.get(1), sent.get(1).contains("wakeupDeviceCamera"));
        assertEquals(DeviceVideoState.WAKE, activity.binding.deviceVideoStatus.state);
        // The page names the stream; only then does playback start and the status move from WAKE
        // to INIT.
        answerPage("{\"streamId\":\"stream-front-door\"}");
        assertPlays(activity, "k3y-front-door");
        assertEquals(DeviceVideoState.INIT, activity.binding.deviceVideoStatus.state);
    }

    @Test
    public void playsAGivenStreamAtOnceAndHearsDeviceEvents() {
        LockVideoActivity activity = start("clip-2026-12-14");
        // A given streamId skips the wake request, leaving ignoreDeviceEvent as the only script.
        assertEquals(1, sent.size());
        assertPlays(activity, "k3y-clip");
        // A device event for this did reaches the screen through the event bus and is shown as a
        // toast of its name.
        LiveEventBus.get("EVENT_NOTIFY").post(Map.of("did", "lock-001", "name", "doorbell"));
        shadowOf(getMainLooper()).idle();
        assertEquals("doorbell", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockSendsTheCredentialAndClosesOnSuccess() {
        LockVideoActivity activity = start("clip-2026-12-14");
        activity.findViewById(R.id.unlock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlock_password)).setText("123456");
        dialog.findViewById(R.id.unlock_confirm).performClick();
        // runTasks rather than idle, so that the unlock script is recorded.
        runTasks();
        String unlock = sent.get(sent.size() - 1);
        assertTrue(unlock, unlock.contains("unlock") && unlock.contains("123456") && unlock.contains("lock-001"));
        // A code of 0 in the page's answer is what closes the dialog.
        answerPage("{\"code\":0}");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unlockCancelTellsThePageAndThePasswordCanBeShown() {
        LockVideoActivity activity = start("clip-2026-12-14");
        activity.findViewById(R.id.unlock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.unlock_password);
        password.setText("123456");
        password.setSelection(4);
        dialog.findViewById(R.id.unlock_password_toggle).performClick();
        // A null transformation method means the password is shown as typed.
        assertNull(password.getTransformationMethod());
        // The caret at 4 must survive the toggle, which only swaps the transformation method on
        // the same text.
        assertEquals(4, password.getSelectionEnd());
        dialog.findViewById(R.id.unlock_password_toggle).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.findViewById(R.id.unlock_cancel).performClick();
        runTasks();
        String cancel = sent.get(sent.size() - 1);
        // Cancelling reports to the page without the typed password.
        assertTrue(cancel, cancel.contains("unlock") && cancel.contains("cancel") && !cancel.contains("123456"));
        assertFalse(dialog.isShowing());
    }

    private LockVideoActivity start(String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockVideoActivity.class)
                .putExtra("did", "lock-001").putExtra("streamId", streamId);
        ActivityController<LockVideoActivity> controller = Robolectric.buildActivity(LockVideoActivity.class, intent);
        controller.create();
        runTasks();
        // Only create() runs before runTasks, so the scripts queued while creating are caught in
        // order; the remaining lifecycle steps follow.
        return controller.start().resume().visible().get();
    }

    /** Runs the main thread's tasks one by one, keeping each script the web view is given. */
    private void runTasks() {
        // Idleness is checked before each task, so tasks posted by other tasks also run until the
        // queue is empty.
        while (!shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // getLastEvaluatedJavascript keeps returning the last script until another is
            // evaluated, so a script equal to the last recorded one is skipped. As a result, two
            // identical scripts in a row are kept once, and of several scripts run within one task
            // only the last is seen.
            if (script != null && (sent.isEmpty() || !sent.get(sent.size() - 1).equals(script))) {
                sent.add(script);
            }
        }
    }

    /** The page answers the latest request that wants an answer. */
    @SuppressWarnings("unchecked")
    private void answerPage(String json) {
        Function1<Object, ?> callback = null;
        // Keeps whichever callback the map yields last; the map must hold at least one, or invoke
        // is called on null.
        for (Function1 registered : webView.getMCallbacks().values()) {
            callback = registered;
        }
        callback.invoke(json);
        // Lets whatever the answer posted to the main thread run before the caller checks.
        shadowOf(getMainLooper()).idle();
    }

    private void assertPlays(LockVideoActivity activity, String secret) {
        LockVideoPlayer player = activity.binding.player;
        await(() -> player.getCurrentState() == LockVideoPlayer.CURRENT_STATE_PLAYING);
        IjkMediaPlayer decoder = (IjkMediaPlayer) player.getGSYVideoManager().getPlayer().getMediaPlayer();
        // The media path is the same in every test; only the secret tells the streams apart.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/media/front-door.ts", decoder.dataSource);
        assertEquals(secret, decoder.options.get("1:secret"));
    }

    private void await(BooleanSupplier done) {
        // At most 300 rounds of idle plus a 10 ms real sleep, roughly 3 s, giving the player's
        // other threads time to report back.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
