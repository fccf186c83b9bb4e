/*
 * Drives the KJavaScriptInterface that MainFragment registers as dalronexAndroid/common, calling
 * its methods directly as the page would. Each test starts MainActivity with the policy already
 * accepted, waits for MainFragment and takes the interface from the shadow WebView. Answers are
 * read back as the last script evaluated on that view and matched against answer(), which builds
 * the bridge's escaped JSON. Side effects are checked where they land: WorkManager's unique work,
 * cookies, preferences, the default locale, started intents, the shadow content resolver and the
 * event bus. @After restores the locale and clears the static singletons and the policy property.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.webkit.CookieManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.kiwiotbaselib.jsbridge.vo.DeviceEventNotify
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.usmartgo.MainActivity
import com.dalronex.usmartgo.MainLooperWait
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.FeedBackActivity
import com.dalronex.usmartgo.ui.main.MainFragment
import com.dalronex.usmartgo.push.KPush
import com.dalronex.usmartgo.work.CheckServiceWorker
import com.xiaomi.mipush.sdk.MiPushClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlinx.coroutines.runBlocking
import unnamed.Closer
import unnamed.DeviceLiveDataHolder
import unnamed.SdkInitializer
import unnamed.SharedPreferencesUtil
import unnamed.SonicCore
import unnamed.SonicDbHelper
import unnamed.StateHolder
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The page's calls to dalronexAndroid/common, as the page makes them to the running MainFragment; answers read from the WebView, intents, preferences. */
@RunWith(RobolectricTestRunner::class)
class KJavaScriptInterfaceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured per instance so that a test which switches the language can have the JVM default
     * put back afterwards.
     */
    private val locale = Locale.getDefault()
    private lateinit var activity: MainActivity
    private lateinit var fragment: MainFragment
    private lateinit var webView: BridgeWebView
    private lateinit var common: KJavaScriptInterface

    @Before
    fun start() {
        app.getSharedPreferences("USmartGo", Context.MODE_PRIVATE).edit().putBoolean("policy", true).commit()
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html")
        // Cleared before the activity is built so that it does not pick up a holder left by
        // another test.
        DeviceLiveDataHolder.instance = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = MainLooperWait.awaitMainFragment(activity)
        webView = fragment.bridgeWebview
        // Cast to the concrete class so its methods can be called straight from Kotlin, without
        // JavaScript.
        common = shadowOf(webView).getJavascriptInterface("dalronexAndroid/common") as KJavaScriptInterface
    }

    @After
    fun resetProcessState() {
        Locale.setDefault(locale)
        DeviceLiveDataHolder.instance = null
        SonicCore.instance = null
        SonicDbHelper.instance = null
        Closer.activeWebView = null
        System.clearProperty("usmartgo.policy_url")
    }

    /** The script the page got last, waiting up to 5 s (main looper time and real time) for one that holds [part]. */
    private fun script(part: String = ""): String {
        // Each of the 100 rounds advances the looper clock 100 ms and sleeps 50 ms. The default
        // empty part matches any script. If nothing matches, the last script or an empty string is
        // returned, so the caller's contains check fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val last = shadowOf(webView).lastEvaluatedJavascript
            if (last != null && last.contains(part)) return last
            Thread.sleep(50)
        }
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }

    /**
     * For example, answer("cb4", "true") gives a body with responseId cb4 and data true, with its
     * quotes backslash-escaped as in BridgeWebViewTest.
     */
    private fun answer(id: String, data: String) = "{\\\"responseId\\\":\\\"$id\\\",\\\"data\\\":$data}"

    /**
     * Blocks on the future for the work enqueued under the unique name checkService.
     */
    private fun checks() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("checkService").get()

    @Test
    fun loginKeepsTheTokenChecksTheServiceAndAnswersThePushIds() {
        // Installs WorkManager's test instance before login enqueues anything, so queued work runs
        // on its synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        SdkInitializer.instance.initialize(app)
        common.loginStateChanged("{\"logined\":true,\"accessToken\":\"tk1\"}", "cb1")
        assertEquals("tk1", StateHolder.instance.token)
        // The test WorkManager runs the check at once; it then queues the next one.
        assertTrue(checks().map { it.state }.contains(WorkInfo.State.SUCCEEDED))
        assertEquals(true, fragment.logined)
        // Encoded exactly as the answer carries it, so an id with reserved characters still
        // compares equal.
        val id = URLEncoder.encode(MiPushClient.getRegId(app), "utf-8")
        // With the default manufacturer, the answer lists a single push entry.
        assertTrue(script("cb1").contains(answer("cb1", "[{\\\"type\\\":\\\"xiaomi\\\",\\\"openid\\\":\\\"$id\\\"}]")))
    }

    @Test
    fun onVivoTheAnswerAlsoCarriesTheXiaomiPassThroughId() {
        val maker = Build.MANUFACTURER
        // Build.MANUFACTURER is a static final field, so it is swapped by reflection and restored
        // in finally for the other tests.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "vivo")
        try {
            WorkManagerTestInitHelper.initializeTestWorkManager(app)
            SdkInitializer.instance.initialize(app)
            // Idled so that anything initialize posted to the main thread has run before the ids
            // are read.
            shadowOf(Looper.getMainLooper()).idle()
            // runBlocking waits on the test thread for the suspending getRegisterId.
            val vivoId = URLEncoder.encode(runBlocking { KPush.instance.getRegisterId(app) }, "utf-8")
            val miId = URLEncoder.encode(MiPushClient.getRegId(app), "utf-8")
            common.loginStateChanged("{\"logined\":true,\"accessToken\":\"tk2\"}", "cb13")
            // On this manufacturer the answer holds two entries in order: the maker's own id
            // first, then the pass-through id.
            assertTrue(script("cb13").contains(answer("cb13", "[{\\\"type\\\":\\\"vivo\\\",\\\"openid\\\":\\\"$vivoId\\\"}," +
                "{\\\"type\\\":\\\"xiaomi_passthrough\\\",\\\"openid\\\":\\\"$miId\\\"}]")))
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", maker)
        }
    }

    @Test
    fun logoutCancelsTheWorkClearsCookiesAndAnswersEmpty() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Queued by hand an hour out, so it is still pending when logout cancels it by tag.
        WorkManager.getInstance(app).enqueue(
            OneTimeWorkRequest.Builder(CheckServiceWorker::class.java).setInitialDelay(1, TimeUnit.HOURS).build())
        // The host only keys the cookie; nothing is fetched from it.
        CookieManager.getInstance().setCookie("https://app.example", "session=1")
        common.loginStateChanged("{\"logined\":false,\"accessToken\":\"\"}", "cb2")
        // The tag is the worker's class name, which WorkManager adds to every request built for
        // that class.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(CheckServiceWorker::class.java.name).get()
            .all { it.state == WorkInfo.State.CANCELLED })
        assertEquals(null, CookieManager.getInstance().getCookie("https://app.example"))
        assertEquals(false, fragment.logined)
        // A logout is answered with an empty JSON string.
        assertTrue(script("cb2").contains(answer("cb2", "\\\"\\\"")))
    }

    @Test
    fun appBaseInfoCarriesNameIconAndVersion() {
        common.getAppBaseInfo("", "cb3")
        val info = script("cb3")
        assertTrue(info, info.contains("\\\"appName\\\":\\\"${app.getString(R.string.app_name)}\\\""))
        // Only the start of the icon's data URL is compared, since its body depends on the
        // launcher icon's pixels.
        assertTrue(info, info.contains("\\\"appIcon\\\":\\\"data:image/png;base64,iVBOR"))
        assertTrue(info, info.contains("\\\"appVersion\\\":\\\"1.0.0\\\""))
    }

    @Test
    fun requestPermissionAsksForBluetoothScanAndConnect() {
        // The bluetooth group asks for both runtime permissions below in a single request.
        common.requestPermission("bluetooth", "cb12")
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"), asked.requestedPermissions.toList())
        // Feeds the recorded request code back with both permissions granted, after which the
        // interface answers cb12 with true.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(script("cb12").contains(answer("cb12", "true")))
    }

    @Test
    fun imagesFromThePageAreSavedAndSharedOnesReachTheGalleryAndTheShareSheet() {
        // A 2x2 PNG encoded in memory serves as both the data URL content and the HTTP body, so
        // saved files can be matched byte for byte.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 on loopback lets the JDK server take a free port, read back through
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/img/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
            start()
        }
        try {
            // These calls finish their work after they return, hence the polling below.
            common.downloadImage("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "")
            common.shareImage("http://127.0.0.1:${server.address.port}/img/a.png", "")
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "usmartgo")
            val inserts = shadowOf(app.contentResolver).insertStatements
            // Waits up to about 5 s for one MediaStore insert and two files in the folder; once
            // both hold, the remaining rounds no longer sleep.
            repeat(100) { if (inserts.isEmpty() || dir.list()!!.size < 2) Thread.sleep(50) }
            // Both images land in the folder with identical bytes, but only the shared one is
            // inserted, named after the last segment of its URL.
            assertEquals(2, dir.listFiles()!!.count { it.readBytes().contentEquals(png) })
            assertEquals("a.png", inserts.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            repeat(100) { if (shadowOf(app).peekNextStartedActivity() == null) Thread.sleep(50) }
            val chooser = shadowOf(app).nextStartedActivity
            // Sharing opens a chooser around a send intent whose stream is a content URI, not a
            // file path.
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("content", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun openFeedbackOpensTheFeedbackScreen() {
        common.openFeedback("", "")
        // The screen is started from the activity, so the activity's queue is read, not the
        // application's.
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun setLanguageStoresItAndRestartsTheWindow() {
        // The params carry a language code and a display name; only the code is stored.
        common.setLanguage("{\"lang\":\"fr\",\"name\":\"Français\"}", "")
        assertEquals("fr", SharedPreferencesUtil(app).get("", "language"))
        assertEquals("fr", Locale.getDefault().language)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // NEW_TASK with CLEAR_TASK replaces the existing task, so the window starts again under
        // the new locale.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun enableAdIsReadAndWritten() {
        // Params of undefined read the flag, true when nothing is stored; {enable:false} stores
        // false; {enable:undefined} then reads back false.
        common.enableAd("undefined", "cb4")
        assertTrue(script("cb4").contains(answer("cb4", "true")))
        common.enableAd("{\"enable\":false}", "cb5")
        // The default passed to get is true, so false can only come from the stored value.
        assertEquals(false, SharedPreferencesUtil(app).get(true, "enable_ad"))
        common.enableAd("{\"enable\":undefined}", "cb6")
        assertTrue(script("cb6").contains(answer("cb6", "false")))
    }

    @Test
    fun openSettingsShowsThisAppsDetails() {
        common.openSettings("", "")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package URI points the settings screen at this app's details page.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun getFileServesQuickRepliesOnly() {
        // Files come from the quickreply assets folder as URL-safe Base64 without line wraps.
        common.getFile("{\"filename\":\"quick1.alaw\"}", "cb7")
        val bytes = app.assets.open("quickreply/quick1.alaw").readBytes()
        val base64 = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
        assertTrue(script("cb7").contains(answer("cb7", "\\\"$base64\\\"")))
        // A name that climbs out of the folder gets an empty string, not any file's content.
        common.getFile("{\"filename\":\"../policy.alaw\"}", "cb8")
        assertTrue(script("cb8").contains(answer("cb8", "\\\"\\\"")))
    }

    @Test
    fun eventHandlerRelaysThePagesDeviceEventsAndDropsBadOnes() {
        val events = mutableListOf<DeviceEventNotify>()
        val observer = androidx.lifecycle.Observer<DeviceEventNotify> { events.add(it) }
        LiveEventBus.get<DeviceEventNotify>("EVENT_NOTIFY").observeForever(observer)
        common.eventHandler("{\"created_at\":\"2026-12-14T10:00:00Z\",\"did\":\"lock-001\",\"name\":\"doorbell\"}", "")
        // Malformed JSON is dropped without throwing, so only the first event reaches the bus.
        common.eventHandler("{", "")
        // Idled so that delivery posted to the main thread runs before the observer is removed.
        shadowOf(Looper.getMainLooper()).idle()
        LiveEventBus.get<DeviceEventNotify>("EVENT_NOTIFY").removeObserver(observer)
        assertEquals(listOf("2026-12-14T10:00:00Z" to "doorbell"), events.map { it.createdAt to it.name })
    }
}
