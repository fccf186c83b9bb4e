/*
 * Serves the "common" JavaScript bridge scope for the web page: each @JavascriptInterface method
 * takes a data string and a callback id from script. It parses the data (often as JSON with Gson),
 * acts on the MainView (cast to MainFragment) or on Android services, and answers through
 * jsbridge.sendResponse with that callback. Permission-gated features ask the fragment first and
 * carry on inside its result lambda, while file and image work is launched on the supplied
 * lifecycleScope. Shared state is limited to StateHolder's token, WorkManager jobs, LiveEventBus
 * channels, preferences and the float-window registry. Several methods send no response, so script
 * cannot rely on every callback firing.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWebConfig
import com.dalronex.kiwiotbaselib.jsbridge.vo.AppBaseInfoResponse
import com.dalronex.kiwiotbaselib.jsbridge.vo.BrightnessChange
import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig
import com.dalronex.kiwiotbaselib.jsbridge.vo.DeviceEventNotify
import com.dalronex.kiwiotbaselib.jsbridge.vo.GetFileRequest
import com.dalronex.kiwiotbaselib.jsbridge.vo.Language
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginState
import com.dalronex.kiwiotbaselib.jsbridge.vo.QrResponse
import com.dalronex.kiwiotbaselib.util.Utils.debounce
import com.dalronex.usmartgo.MainActivity
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.FeedBackActivity
import com.dalronex.usmartgo.ui.main.MainFragment
import com.dalronex.usmartgo.ui.main.MainView
import com.dalronex.usmartgo.ui.qrcode.FullScreenQRCodeScanActivity
import com.dalronex.usmartgo.widget.CameraView
import com.dalronex.usmartgo.work.CheckServiceWorker
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DeviceType
import unnamed.FloatWindowRegistry
import unnamed.ImageUtil
import unnamed.JsBridge
import unnamed.LanguageUtil
import unnamed.BluetoothConnectPermission
import unnamed.Permissions
import unnamed.ScopedJsBridge
import unnamed.StateHolder
import unnamed.base64ToImage
import unnamed.downloadFromUrl
import unnamed.passthroughTask
import unnamed.saveImageAPI29

class KJavaScriptInterface(
    val context: Context,
    private val view: MainView,
    private val gson: Gson,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val languageUtil: LanguageUtil,
    jsBridge: JsBridge
) : ScopedJsBridge(jsBridge) {
    private val TAG = "KJavaScriptInterface"
    /**
     * Used with containsMatchIn, so a URL ending in jpg, gif or png is accepted even when it sits
     * inside a longer string.
     */
    private val imgUrlRegex = "http(s)?://.+.(jpg|gif|png)".toRegex()
    /**
     * Also used with containsMatchIn; a data URI for png or jpeg marks the input as base64 rather
     * than a URL.
     */
    private val base64ImgRegex = "data:image/(png|jpeg);base64.+.".toRegex()
    /**
     * Exact, case-sensitive names answered by canIUse; "Bluetooth" or "scanqrcode" would be
     * reported as unsupported.
     */
    private val supportList = listOf(
        "bluetooth",
        "scanQRCode",
        "shareImage",
        "getWifiList",
        "enableAd",
        "getAppBaseInfo",
        "getFile",
        "player"
    )
    override fun scope(): String {
        return "common"
    }

    @JavascriptInterface
    fun menuCollapsed(data: String, callback: String) {

    }

    @JavascriptInterface
    fun biometrySettings(data: String, callback: String) {
    }

    @JavascriptInterface
    fun modeSettings(data: String, callback: String) {
    }
    /**
     * The callback is forwarded to passthroughTask through debounce with a 300 ms window on
     * lifecycleScope, so it is built once here and shared by every login call.
     */
    private val getPushToken = debounce(300L, lifecycleScope) { callback: String ->
        passthroughTask(this@KJavaScriptInterface, callback, jsBridge)
    }
    @JavascriptInterface
    fun loginStateChanged(data: String, callback: String) {
        // LoginState drives two paths, and in both the fragment is told the result afterwards.
        val loginState = gson.fromJson(data, LoginState::class.java)
        if (loginState.logined) {
            // The token is stored before the worker is queued.
            StateHolder.instance.token = loginState.accessToken
            val checkServiceRequest = OneTimeWorkRequest.Builder(CheckServiceWorker::class.java).build()
            // REPLACE means a second login cancels a pending or running "checkService" job and
            // starts a fresh one instead of queueing two.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("checkService", ExistingWorkPolicy.REPLACE, checkServiceRequest)
            getPushToken(callback)
        } else {
            // Logout cancels every WorkManager job of the app, not only "checkService", then
            // clears WebView cookies and answers with an empty string.
            WorkManager.getInstance(context).cancelAllWork()
            AgentWebConfig.removeAllCookies()
            jsbridge.sendResponse("", callback)
        }
        (view as MainFragment).onLoginFinished(loginState.logined)
    }

    @JavascriptInterface
    fun requestPermission(type: String, callback: String) {
        // Only "bluetooth" is handled; any other type gets no response at all.
        if (type == "bluetooth") {
            val bluetoothPermission = Permissions.bluetoothScanPermission()
            // The BLUETOOTH_CONNECT permission object is created once and stored in the registry,
            // so later requests reuse the same instance.
            val localPermission = Permissions.registry.get(Manifest.permission.BLUETOOTH_CONNECT)
                ?: BluetoothConnectPermission().also {
                    Permissions.registry.put(Manifest.permission.BLUETOOTH_CONNECT, it)
                }
            (view as MainFragment).requestPermissions(
                arrayOf(bluetoothPermission, localPermission),
                DeviceType.BLE_SCAN_DEVICE,
            ) scanBluetooth@{ grant ->
                jsbridge.sendResponse(grant, callback)
            }
        }
    }


    @JavascriptInterface
    fun scanQRCode(data: String, callback: String) {
        // If the camera permission is denied, or the scan activity returns anything but RESULT_OK,
        // the callback is never answered.
        val qrPermission = Permissions.cameraPermission()
        (view as MainFragment).requestPermissions(
            arrayOf(qrPermission),
            DeviceType.QR_CODE,
        ) scanQR@{ grant ->
            if (grant) {
                val intent = Intent(context, FullScreenQRCodeScanActivity::class.java)
                view.launchScanQRCode(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A successful result without the "SCAN_RESULT" extra is reported as
                        // QrResponse(null, "scan error").
                        val qrResult = result.data?.getStringExtra("SCAN_RESULT")
                        jsbridge.sendResponse(
                            if (qrResult == null) QrResponse(null, "scan error") else QrResponse(qrResult, null),
                            callback
                        )
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun setBrightness(data: String, callback: String) {
        val bc = gson.fromJson(data, BrightnessChange::class.java)
        // Read before any change, so the response reports the brightness in effect before this
        // call; -1 means the window follows the system setting.
        val cb = (view as MainFragment).requireActivity().window.attributes.screenBrightness
        // Either field may be absent in the JSON, and each is applied only when present.
        bc?.brightness?.let {
            (view as MainFragment).setBrightness(it.toFloat())
        }
        bc?.keepOn?.let {
            (view as MainFragment).setScreenKeep(it)
        }
        if (!TextUtils.isEmpty(callback)) {
            // The reply always carries keepOn = false whatever was requested, and is skipped when
            // the callback is empty.
            jsbridge.sendResponse(BrightnessChange(brightness = cb, keepOn = false), callback)
        }
    }

    @JavascriptInterface
    fun notifyWifi(data: String, callback: String) {
        (view as MainFragment).setAllowNotifyWifi(data == "true")
    }

    @JavascriptInterface
    fun log(data: String, callback: String) {
    }

    @JavascriptInterface
    fun setWindowPrivacy(data: String, callback: String) {
        (view as MainFragment).setWindowPrivacy(data == "true")
    }

    @JavascriptInterface
    fun navColorChanged(data: String, callback: String): String {
        // The parsed value is discarded; parseColor throws IllegalArgumentException for text such
        // as "red1", which ends the call before the fragment is notified.
        Color.parseColor(data)
        (view as MainFragment).navColorChanged()
        return callback
    }

    @JavascriptInterface
    fun saveAppData(data: String, callback: String) {
        // Raw data is posted unchanged to whoever observes "SAVE_WEB_DATA"; no response is sent.
        LiveEventBus.get<String>("SAVE_WEB_DATA").post(data)
    }

    /**
     * Runs on Dispatchers.IO; base64 input is decoded by base64ToImage, other input is fetched by
     * downloadFromUrl, and a null file ends the job silently.
     */
    private fun saveImage(url: String, name: String, isBase64: Boolean = false, save: Boolean = false) {
        lifecycleScope.launch(context = Dispatchers.IO) {
            val file = if (isBase64) url.base64ToImage(name) else url.downloadFromUrl("$name")
            file?.let {
                if (save) {
                    // Only when save is true is the produced file handed to saveImageAPI29 on the
                    // application context.
                    context.applicationContext.saveImageAPI29(file)
                }
            }
        }
    }

    @JavascriptInterface
    fun downloadImage(data: String, callback: String) {
        // Data matching neither pattern is ignored and no response is sent.
        val isUrl = imgUrlRegex.containsMatchIn(data)
        val isBase64 = base64ImgRegex.containsMatchIn(data)
        if (isUrl || isBase64) {
            val name = data.substring(data.lastIndexOf("/") + 1, data.length)
            // From Android Q on no storage permission is requested; below it, saving waits for
            // WRITE_EXTERNAL_STORAGE and a refusal drops the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImage(data, if (isBase64) "${System.currentTimeMillis()}.png" else name, isBase64)
            } else {
                (view as MainFragment).requestWRITE_EXTERNAL_STORAGE { success ->
                    if (success) {
                        saveImage(
                            data,
                            if (isBase64) "${System.currentTimeMillis()}.png" else name,
                            isBase64
                        )
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun shareImage(data: String, callback: String) {
        // Same checks and naming as downloadImage; the only difference is save = true, which sends
        // the file on to saveImageAPI29.
        val isUrl = imgUrlRegex.containsMatchIn(data)
        val isBase64 = base64ImgRegex.containsMatchIn(data)
        if (isUrl || isBase64) {
            val name = data.substring(data.lastIndexOf("/") + 1, data.length)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImage(data, if (isBase64) "${System.currentTimeMillis()}.png" else name, isBase64, true)
            } else {
                (view as MainFragment).requestWRITE_EXTERNAL_STORAGE { success ->
                    if (success) {
                        saveImage(
                            data,
                            if (isBase64) "${System.currentTimeMillis()}.png" else name, isBase64, true
                        )
                    }
                }
            }
        }
    }

    /** 触发 WiFi 扫描，结果不在此返回 */
    @JavascriptInterface
    fun getWifiList(data: String, callback: String) {
        // The application context is used so the WifiManager is not bound to the fragment's
        // activity.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        wifiManager.startScan()
    }

    @JavascriptInterface
    fun getFile(data: String, callback: String) {
        // Stays empty unless every step below succeeds, so any failure reaches script as "".
        var base64Str = ""
        try {
            val getFileRequest = gson.fromJson(data, GetFileRequest::class.java)
            // Case-insensitive and anchored: "QuickHello.ALAW" passes, while "hello.alaw" or
            // "quick.alaw.bak" are refused.
            val pattern = ("^quick.*\\.alaw\$").toRegex(RegexOption.IGNORE_CASE)
            if (pattern.matches(getFileRequest.filename)) {
                // Only files under the assets folder "quickreply" can be read.
                val filePath = "quickreply/${getFileRequest.filename}"
                var inputStream: InputStream? = null
                val bytes: ByteArray? = try {
                    //打开流 获取文件数组 关闭流
                    inputStream = context.assets.open(filePath)
                    // available() is taken as the whole asset size, and one read fills the buffer.
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    buffer
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    // Closes the stream on both success and failure; when open itself throws,
                    // inputStream is still null.
                    inputStream?.close()
                }
                // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line
                // breaks, so script must decode with the same alphabet.
                bytes?.let { base64Str = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        jsbridge.sendResponse(base64Str ?: "", callback)
    }

    @JavascriptInterface
    fun canIUse(data: String, callback: String) {
        // Answers true or false, e.g. "getFile" gives true and "configVideo" gives false.
        jsbridge.sendResponse(supportList.contains(data), callback)
    }

    @JavascriptInterface
    fun biometryRequest(data: String, callback: String) {
    }

    @JavascriptInterface
    fun setLanguage(data: String, callBack: String) {
        val lang = gson.fromJson(data, Language::class.java)
        // The restart below lets the new language take effect; callBack is never answered because
        // the task is cleared.
        languageUtil.switch(context, lang.lang)
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed when context is not an Activity; CLEAR_TASK removes the current
        // activities so only the new MainActivity remains.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun eventHandler(data: String, callBack: String) {
        try {
            // Parsing or posting errors are logged and swallowed; listeners on "EVENT_NOTIFY"
            // receive only successfully parsed messages.
            val message = gson.fromJson(data, DeviceEventNotify::class.java)
            LiveEventBus.get<DeviceEventNotify>("EVENT_NOTIFY").post(message)
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        }
    }

    @JavascriptInterface
    fun enableAd(data: String, callback: String) {
        // Data containing "undefined" is treated as a read: the stored "enable_ad" value is
        // returned via get with true as its first argument.
        if (data.contains("undefined")) {
            (view as MainFragment).withPreferences {
                jsbridge.sendResponse(it.get(true, "enable_ad"), callback)
            }
            return
        }
        try {
            // Any other data is a write of adRequest.enable; it sends no response and parse errors
            // are ignored.
            val adRequest = gson.fromJson(data, com.dalronex.kiwiotbaselib.jsbridge.vo.AdRequest::class.java)
            (view as MainFragment).withPreferences {
                it.put(adRequest.enable, "enable_ad")
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun getAppBaseInfo(data: String, callback: String) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0);
            val appName = context.getString(R.string.app_name)
            // versionName, not versionCode, is sent as appVersion, with "unknown" when it is null.
            val versionCode = packageInfo.versionName ?: "unknown"
            val logoBitmap = context.getDrawable(R.mipmap.ic_launcher)?.let { ImageUtil.toBitmap(it) };
            val byteArrayOutputStream = ByteArrayOutputStream();
            // If the launcher drawable is missing, nothing is written and appIcon becomes
            // "data:image/png;base64," with no payload.
            logoBitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            val byteArray = byteArrayOutputStream.toByteArray();
            val encodeToString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            jsbridge.sendResponse(
                AppBaseInfoResponse(
                    appName = appName,
                    appIcon = "data:image/png;base64,$encodeToString",
                    appVersion = versionCode,
                    icpNo = "粤ICP备00000000号-0A",
                    copyright = "Copyright Example Co ©2025 All Rights Reserved"
                ), callback
            )
        } catch (t: Throwable) {
            // Any failure is only printed, so script receives no response.
            t.printStackTrace()
        }
    }

    @JavascriptInterface
    fun configVideo(data: String, callback: String) {
        // An unrecognised cmd falls through the when and does nothing.
        val config = gson.fromJson(data, CameraConfig::class.java)
        val activity = view as MainFragment
        when (config.cmd) {
            "stop" -> {
                // Stopping only happens while the "dalronex_camera" float window is showing;
                // otherwise it does nothing.
                if (FloatWindowRegistry.get("dalronex_camera")?.config?.isShow ?: false) {
                    // The '!!' cannot fail here because isShow was just read through the same
                    // lookup.
                    val cameraView = FloatWindowRegistry.get("dalronex_camera")?.config?.layoutView!! as CameraView
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        cameraView.stopVideoStream()
                    }
                }
            }

            "start" -> {
                // Creating and showing the camera window is left to the fragment.
                activity.requestVideo(config)
            }

            "toggle" -> {
                // The '!!' throws if the "dalronex_camera" float window or its layout does not exist,
                // so "toggle" assumes "start" has already created it.
                val cameraView = FloatWindowRegistry.get("dalronex_camera")?.config?.layoutView!! as CameraView
                // When the camera view is not showing, "toggle" is ignored; a missing value is
                // treated as false.
                if (cameraView.showing) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        cameraView.switchPreview(config.value ?: false)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun openSettings(data: String, callback: String) {
        (view as Fragment).apply {
            // NEW_TASK plus ACTION_APPLICATION_DETAILS_SETTINGS opens the system settings page of
            // this package, where the user can grant permissions.
            startActivity(Intent().apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                setData(Uri.fromParts("package", requireActivity().packageName, null))
            })
        }
    }

    @JavascriptInterface
    fun openFeedback(data: String, callback: String) {
        (view as Fragment).apply {
            // Started from the fragment, so the feedback screen joins the current activity's task.
            startActivity(Intent(requireContext(), FeedBackActivity::class.java))
        }
    }

}
