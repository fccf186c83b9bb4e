/*
 * Exercises the services that MainFragment's page reaches through the dalronexAndroid/common
 * JavaScript interface: window brightness and flags, WiFi reports and scans, saved web data, QR
 * scanning and a cancelled permission request. start launches MainActivity with the policy
 * accepted and takes the interface from the bridge WebView. js reads the last script the app
 * evaluated there, which is how answers reach the page as a responseId plus data. Permission
 * prompts and activity results are fed back by hand through Robolectric's shadows, as the system
 * would.
 */
package com.dalronex.usmartgo.ui.main;

import static com.dalronex.usmartgo.MainLooperWait.awaitMainFragment;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.WindowManager;


import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface;
import com.dalronex.usmartgo.ui.qrcode.FullScreenQRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

import cameraframes.FrameSource;
import unnamed.Closer;
import unnamed.DeviceLiveDataHolder;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** dalronexAndroid/common's window, WiFi, saved-data and QR services, asked of the running MainFragment as the page asks. */
@RunWith(RobolectricTestRunner.class)
public class PageServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private MainFragment fragment;
    private KJavaScriptInterface common;

    private void start() throws Exception {
        // The policy flag goes in before the activity is built, and DeviceLiveDataHolder is
        // cleared so a second start in one test gets a fresh one.
        app.getSharedPreferences("USmartGo", Context.MODE_PRIVATE).edit().putBoolean("policy", true).commit();
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html");
        DeviceLiveDataHolder.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = awaitMainFragment(activity);
        common = (KJavaScriptInterface) shadowOf(fragment.getBridgeWebview()).getJavascriptInterface("dalronexAndroid/common");
    }

    @After
    public void resetProcessState() {
        DeviceLiveDataHolder.instance = null;
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        Closer.activeWebView = null;
        System.clearProperty("usmartgo.policy_url");
    }

    /** The last script the page got, its quotes unescaped. */
    private String js() {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(fragment.getBridgeWebview()).getLastEvaluatedJavascript();
        // Idling first runs any evaluation the app posted; unescaping turns {\"k\":1} into
        // {"k":1}, so tests can search for plain JSON, and a null script becomes empty so contains
        // checks simply fail.
        return js == null ? "" : js.replace("\\\"", "\"");
    }

    @Test
    public void brightnessKeepOnAndPrivacyAreSetAndRestored() throws Exception {
        start();
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        common.setBrightness("{\"brightness\":0.8,\"keepOn\":true}", "cb1");
        // Each answer carries the settings from before the call: the first reports brightness -1.0
        // and keepOn false, the window's starting values, while 0.8 and the keep-on flag take
        // effect.
        assertTrue(js().contains("\"responseId\":\"cb1\",\"data\":{\"brightness\":-1.0,\"keepOn\":false}"));
        assertEquals(0.8f, window.screenBrightness, 0f);
        assertTrue((window.flags & FLAG_KEEP_SCREEN_ON) != 0);
        common.setBrightness("{\"brightness\":-1,\"keepOn\":false}", "cb2");
        // The second call answers with the 0.8 set just before, puts brightness back to -1 and
        // clears the flag.
        assertTrue(js().contains("\"responseId\":\"cb2\",\"data\":{\"brightness\":0.8,"));
        assertEquals(-1f, window.screenBrightness, 0f);
        assertEquals(0, window.flags & FLAG_KEEP_SCREEN_ON);

        common.setWindowPrivacy("true", "");
        assertTrue((window.flags & FLAG_SECURE) != 0);
        common.setWindowPrivacy("false", "");
        assertEquals(0, window.flags & FLAG_SECURE);
    }

    @Test
    public void wifiIsReportedAfterTheLocationIsAskedUntilThePageStops() throws Exception {
        start();
        common.notifyWifi("true", "");
        // Turning reports on first asks for both location permissions; the test grants them only
        // afterwards, before any network change.
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        network("Home-5G");
        // With permission, a network change sends a WifiSSID script holding the ssid, the 5180
        // frequency that network sets and an empty error; with no SSID set, only an error is
        // reported.
        assertTrue(js(), js().contains("WifiSSID") && js().contains("{\"ssid\":\"Home-5G\",\"frequency\":5180,\"error\":\"\"}"));
        network(null);
        assertTrue(js(), js().contains("{\"error\":\"no wifi\"}"));

        common.notifyWifi("false", "");
        network("Office");
        // After reports are turned off, joining Office sends the page nothing about it.
        assertFalse(js().contains("Office"));

        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Collections.singletonList(new ScanResult()));
        common.getWifiList("", "");
        shadowOf(Looper.getMainLooper()).idle();
        // getWifiList is checked only by the scan-results action being the first broadcast the app
        // recorded.
        assertEquals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /** The phone joins the WiFi network [ssid], or with null leaves WiFi for mobile data. */
    private void network(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(info).setFrequency(5180);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // The app's reaction is driven by calling onAvailable on each callback registered with the
        // ConnectivityManager; one the app has unregistered is not called.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    @Test
    public void savedWebDataComesBackToThePageAsLocalStorage() throws Exception {
        start();
        // values is itself a JSON string inside the request, here {\"k\":1} under root path /home.
        common.saveAppData("{\"rootPath\":\"/home\",\"values\":\"{\\\"k\\\":1}\"}", "");
        File saved = new File(app.getFilesDir(), "dalronexWeb/userData.data");
        // The file appears asynchronously, so up to 50 rounds advance the looper 100 ms and sleep
        // 50 ms before it must exist.
        for (int i = 0; i < 50 && !saved.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(saved.exists());

        // A second start builds a new MainActivity over the same files directory, so the saved
        // data has to be read back from disk.
        start();
        Thread.sleep(200);
        // Finishing a page load pushes each saved root path back as a localStorage item, here key
        // /home with value {\"k\":1}.
        shadowOf(fragment.getBridgeWebview()).getWebViewClient().onPageFinished(fragment.getBridgeWebview(), "https://app");
        assertEquals("localStorage.setItem(\"/home\",\"{\\\"k\\\":1}\");",
                shadowOf(fragment.getBridgeWebview()).getLastEvaluatedJavascript());
    }

    @Test
    public void scanQRCodeAnswersTheScannedCodeOnlyWhenOneIsScanned() throws Exception {
        start();
        shadowOf(app).grantPermissions(CAMERA);
        common.scanQRCode("", "cb3");
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode("DEVICE-42", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int i = 0; i < frame.length; i++) {
            // One luminance byte per pixel, row by row: i % size is x and i / size is y, so i =
            // 241 is pixel (1, 1); dark modules become 0 and light ones 255.
            frame[i] = (byte) (code.get(i % size, i / size) ? 0 : 255);
        }
        FullScreenQRCodeScanActivity scanner = scanner();
        // FrameSource hands the encoded frame to the scanner's barcodeAnalyzer; the decoded text
        // is expected back on cb3 as code.
        new FrameSource(frame, size, size).handTo(scanner.scanner.barcodeAnalyzer);
        returnResult(scanner);
        assertTrue(js().contains("\"responseId\":\"cb3\",\"data\":{\"code\":\"DEVICE-42\"}"));

        common.scanQRCode("", "cb4");
        scanner = scanner();
        // Closing the scanner without a code still finishes it, but the page gets no answer for
        // cb4.
        scanner.findViewById(R.id.qr_close).performClick();
        returnResult(scanner);
        assertFalse(js().contains("cb4"));

        shadowOf(app).denyPermissions(CAMERA);
        common.scanQRCode("", "cb5");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);
        // Taken off the queue so the later assertNull checks only for a scanner started after the
        // denial.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        // onRequestPermissionsResult is called directly, skipping the dispatch that would clear
        // this Activity field; left true, the activity would turn away later permission requests.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Denied camera access starts no scanner and leaves cb5 unanswered.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(js().contains("cb5"));
    }

    @Test
    public void aCancelledPermissionRequestIsAnsweredFalse() throws Exception {
        start();
        common.requestPermission("bluetooth", "cb6");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"},
                asked.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The system cancelled the request: no permissions, no results.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Empty arrays, with no grant to read, are answered as false on cb6.
        assertTrue(js(), js().contains("\"responseId\":\"cb6\",\"data\":false"));
    }

    /**
     * The intent that started the current scanner, kept so that returnResult can pass it back;
     * receiveResult finds the request code by that same intent.
     */
    private Intent scanIntent;

    /** The scanner MainFragment started, opened as the system would. */
    private FullScreenQRCodeScanActivity scanner() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next activity started for a result, so it must follow a scanQRCode
        // call that started one.
        scanIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenQRCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        return Robolectric.buildActivity(FullScreenQRCodeScanActivity.class, scanIntent).setup().get();
    }

    /** Hands the finished scanner's result back to MainActivity, as the system does. */
    private void returnResult(FullScreenQRCodeScanActivity scanner) {
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner must have called finish before its result code and intent are read.
        assertTrue(scanner.isFinishing());
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
