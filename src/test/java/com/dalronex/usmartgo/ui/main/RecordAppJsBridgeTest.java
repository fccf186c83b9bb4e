/*
 * Drives the RecordAppJsBridge interface on MainFragment's WebView by calling its request method
 * with the page's JSON and reading the script sent back to the callback cb. Microphone permission
 * prompts are answered by hand, and Robolectric's ShadowAudioRecord supplies fixed samples. An
 * action can answer both as request's return value and as a cb(...) script evaluated on the
 * WebView. reset stops any recording RecordManager still holds, then clears the audio source and
 * the static singletons.
 */
package com.dalronex.usmartgo.ui.main;

import static com.dalronex.usmartgo.MainLooperWait.awaitMainFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;


import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Closer;
import unnamed.RecordJsBridge;
import unnamed.RecordManager;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** The page's voice recording (RecordAppJsBridge) in MainFragment, asked as the page asks. */
@RunWith(RobolectricTestRunner.class)
public class RecordAppJsBridgeTest {
    private MainActivity activity;
    private MainFragment fragment;
    private RecordJsBridge bridge;

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE)
                .edit().putBoolean("policy", true).commit();
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = awaitMainFragment(activity);
        bridge = (RecordJsBridge) shadowOf(fragment.getBridgeWebview()).getJavascriptInterface("RecordAppJsBridge");
    }

    @After
    public void resetProcessState() {
        if (RecordManager.instance != null) {
            // Stops a recording a test left running before the audio source is cleared.
            RecordManager.instance.stopCurrent();
        }
        ShadowAudioRecord.clearSource();
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        Closer.activeWebView = null;
        System.clearProperty("usmartgo.policy_url");
    }

    private String request(String action, String args) {
        // args goes in as raw JSON, not quoted: request("recordStart", "{}") sends
        // {"action":"recordStart","args":{},"callback":"cb"}.
        return bridge.request("{\"action\":\"" + action + "\",\"args\":" + args + ",\"callback\":\"cb\"}");
    }

    /** What the page's callback last got. */
    private JSONObject answer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(fragment.getBridgeWebview()).getLastEvaluatedJavascript();
        // The script has the form cb(json): dropping the three leading characters and the closing
        // bracket leaves the JSON, so cb({"status":"success"}) gives {"status":"success"}.
        return new JSONObject(js.substring("cb(".length(), js.length() - 1));
    }

    /** Answers the system's permission dialog for the microphone. */
    private void answerPermission(int grant) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // As the system's answer does, it ends the request, so the next one is shown.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant});
    }

    @Test
    public void aliveAnswersAtOnceAndAnUnknownActionAnswersItsError() throws Exception {
        // recordAlive answers synchronously, and before any start it gives the same message that
        // recordStop gives below when nothing records.
        assertEquals("未开始任何录音", new JSONObject(request("recordAlive", "{}")).getString("message"));
        JSONObject returned = new JSONObject(request("recordPlay", "{}"));
        assertEquals("request.recordPlay不存在", returned.getString("message"));
        // An unknown action returns an error naming it, with an empty status, and sends the same
        // JSON to cb.
        assertEquals("", returned.getString("status"));
        assertEquals(returned.toString(), answer().toString());
    }

    @Test
    public void permissionIsAskedThroughTheFragmentAndAnsweredBothWays() throws Exception {
        request("recordPermission", "{}");
        // The permission is never granted in the shadow app, so each of these requests prompts
        // again.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertFalse(answer().getBoolean("value"));

        request("recordStart", "{}");
        answerPermission(PackageManager.PERMISSION_DENIED);
        // recordStart asks for the permission itself, and a denial ends it with an error message
        // instead of starting.
        assertEquals("无录音权限", answer().getString("message"));

        request("recordPermission", "{}");
        answerPermission(PackageManager.PERMISSION_GRANTED);
        JSONObject granted = answer();
        assertEquals("success", granted.getString("status"));
        assertTrue(granted.getBoolean("value"));
    }

    @Test
    public void startThenStopReturnsTheMicrophonesSamplesAtThePagesRate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        short[] samples = {1000, -2000, 3000, -4000, 5000, -6000, 7000, -8000};
        // The source yields the eight samples on the first read and 0 afterwards, so the recording
        // holds exactly those samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private boolean played;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                if (played) {
                    return 0;
                }
                played = true;
                System.arraycopy(samples, 0, data, offset, samples.length);
                return samples.length;
            }
        });

        // The page's sampleRate goes under param; the recording is returned at that rate.
        request("recordStart", "{\"param\":{\"sampleRate\":22050}}");
        assertEquals("success", answer().getString("status"));
        // While recording, recordAlive answers success.
        assertEquals("success", new JSONObject(request("recordAlive", "{}")).getString("status"));
        request("recordStop", "{}");
        JSONObject value = answer().getJSONObject("value");

        // 44100 Hz taken at 22050 Hz: every other sample, 16-bit little-endian.
        byte[] expected = {(byte) 0xE8, 0x03, (byte) 0xB8, 0x0B, (byte) 0x88, 0x13, 0x58, 0x1B};
        // Eight samples halve to four, and at two bytes each they make the eight expected bytes,
        // delivered Base64-encoded in data.
        assertArrayEquals(expected, Base64.decode(value.getString("data"), Base64.DEFAULT));
        assertEquals(22050, value.getInt("sampleRate"));
        // A second stop, with nothing recording, returns the same message recordAlive gave before
        // any start.
        assertEquals("未开始任何录音", new JSONObject(request("recordStop", "{}")).getString("message"));
    }
}
