/*
 * Exposes native handlers to the web page's JavaScript bridge. Each @JavascriptInterface method
 * receives a data string and a callbackId, then acts on the BridgeView, WorkManager, shared
 * storage or the media store; a few reply through jsbridge.send with that callbackId. Image
 * download and share both go through saveImage, which loads the bitmap on the IO dispatcher and
 * inserts a MediaStore row. It then writes the compressed bytes and returns to the main thread for
 * the toast and the optional share chooser. A login change schedules or cancels background work
 * and then triggers a debounced push-token reply.
 */
package com.dalronex.usmartgo.common

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.gson.Gson
import com.just.agentweb.AgentWebConfig
import com.dalronex.kiwiotbaselib.jsbridge.vo.BrightnessChange
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginResponse
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginState
import com.dalronex.usmartgo.push.KPush
import com.dalronex.usmartgo.work.CheckServiceWorker
import image.albumDirectory
import image.compressFormatOf
import image.finishPendingImage
import image.queryImageUri
import jsbridge.JsBridge
import jsbridge.JsBridgeBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import storage.SharedStore
import ui.BridgeView
import util.debounce
import java.io.File
import java.io.FileNotFoundException
import java.net.URLEncoder
import java.util.Locale

/**
 * The callbacks and jsbridge arguments are handed to JsBridgeBase. Image saves are launched on
 * lifecycleScope, so they are cancelled when that lifecycle ends.
 */
class KJavaScriptInterface(
    val context: Context,
    private val view: BridgeView,
    private val gson: Gson,
    private val lifecycleScope: LifecycleCoroutineScope,
    callbacks: MutableMap<String, (String) -> Unit>,
    jsbridge: JsBridge,
) : JsBridgeBase(callbacks, jsbridge) {

    // Helpers

    private val TAG = "KJavaScriptInterface"
    /**
     * Used with the infix `matches`, so the whole string must fit: an http or https URL ending in
     * jpg, gif or png.
     */
    private val imgUrlRegex = """http(s)?://.+.(jpg|gif|png)""".toRegex()
    /**
     * Matches strings beginning with the PNG base64 data URL prefix; saveImageFile later drops
     * everything up to the first comma before decoding.
     */
    private val base64ImgRegex = """data:image/png;base64.+.""".toRegex()
    /**
     * loginStateChanged calls this wrapper, which runs pushToken through debounce with a 300 ms
     * wait on lifecycleScope and passes the callbackId along.
     */
    private val getPushToken: (String) -> Unit = debounce(
        lifecycleScope = lifecycleScope,
        waitMs = 300,
        callback = ::pushToken
    )

    /**
     * Replies to the page with an array of LoginResponse entries holding URL-encoded registration
     * ids. Nothing is sent when callbackId is null or empty.
     */
    private suspend fun pushToken(callbackId: String?) {
        if (callbackId.isNullOrEmpty()) return
        val responses = arrayListOf<LoginResponse>()
        // Waits at most 60 seconds for the registration id; a timeout or a null id adds no fcm
        // entry.
        val fcm = withTimeoutOrNull(60_000) { KPush.instance.getRegisterId(context, false) }
            ?.let { LoginResponse("fcm", URLEncoder.encode(it, "utf-8")) }
        fcm?.let {
            responses.add(it)
        }
        val brand = "fcm"
        // An empty list means no id was obtained, and then the page receives no reply at all.
        if (responses.isEmpty()) return
        val passthrough = if (brand == "vivo" || brand == "oppo") {
            withTimeoutOrNull(60_000) { KPush.instance.getRegisterId(context, true) }
        } else null
        passthrough?.let {
            if (it.isEmpty()) {
                Toast.makeText(context, "get mi passthrough timeout", Toast.LENGTH_SHORT).show()
            }
            LoginResponse("xiaomi_passthrough", URLEncoder.encode(it, "utf-8")).let {
                responses.add(it)
            }
        }
        // Sends the whole array to the callback registered under callbackId.
        jsbridge.send(responses.toTypedArray(), callbackId)
    }

    /**
     * Launches the save on the IO dispatcher and returns at once, so callers get no result or
     * error back.
     */
    private fun saveImage(path: String, hash: String, isBase64: Boolean = false, share: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            saveImageFile(isBase64, path, hash, share)
        }
    }

    /**
     * Obtains a bitmap, inserts a MediaStore image row named from hash, writes the bitmap into it,
     * then posts a toast, plus a share chooser when share is true. A null at any step ends the
     * work with at most a log line.
     */
    private suspend fun saveImageFile(isBase64: Boolean, path: String, hash: String, share: Boolean): Unit {
        (if (isBase64) {
            // For data:image/png;base64,AAAA the payload starts after the first comma; with no
            // comma, indexOf gives -1 and the whole string is decoded.
            val y = path.indexOf(",")
            val imageString: String = path.substring(y + 1)
            val bytes: ByteArray = try {
                // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException and
                // the save is abandoned.
                Base64.decode(imageString, 0)
            } catch (e: IllegalArgumentException) {
                return
            }
            // decodeByteArray gives null for bytes that are not an image, which skips the let
            // block below.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            val imageLoader = ImageLoader(context)
            // allowHardware(false) asks Coil for a non-hardware bitmap for the later compress
            // call.
            val request = ImageRequest.Builder(context)
                .data(path)
                .allowHardware(false)
                .build()
            val result = imageLoader.execute(request)
            // A successful load yields the drawable's bitmap; an error result gives null and
            // nothing is saved.
            if (result is SuccessResult) (result.drawable as BitmapDrawable).bitmap else null
        })?.let { bitmap ->
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            // The MIME type comes from the extension of hash, case-insensitively: photo.JPG gives
            // image/jpeg. An unknown extension leaves MIME_TYPE unset.
            hash.lowercase(Locale.ROOT).run {
                when {
                    endsWith(".png")
                    -> "image/png"
                    endsWith(".jpg") || endsWith(".jpeg") -> "image/jpeg"
                    endsWith(".webp") -> "image/webp"
                    endsWith(".gif") -> "image/gif"
                    else -> null
                }
            }?.let { contentValues.put(MediaStore.MediaColumns.MIME_TYPE, it) }
            (System.currentTimeMillis() / 1000).run {
                // Both date columns get the same instant, in seconds since the epoch.
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, this)
                contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, this)
            }
            // The branch below sets this to the collection to insert into; it stays null when the
            // pre-Q folder cannot be created, which skips insertion.
            var collection: Uri? = null
            // file1 is the target File below Q and null on Q and above, where MediaStore places
            // the file from RELATIVE_PATH.
            val file1 =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, hash)
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "$albumDirectory/usmartgo")
                    // Marks the row pending while the bytes are written; finishPendingImage is
                    // called once compress has run.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                    collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    null
                } else {
                    // 兼容AndroidQ以下版本

                    val pictures = File(Environment.getExternalStoragePublicDirectory(albumDirectory), "usmartgo")

                    // Continues when the folder exists or mkdirs succeeds; otherwise it yields
                    // null and collection stays null.
                    if (!pictures.exists() && !pictures.mkdirs()) {
                        Log.e("ImageExt", "save: error: can't create Pictures directory")
                        null
                    } else {
                        var saveFile1 = File(pictures, hash)
                        var name1 = saveFile1.name
                        // Strips only the last extension for numbering, so a.b.png gives a.b.
                        val i = name1.lastIndexOf(".")
                        if (i != -1) {
                            name1 = name1.substring(0, i)
                        }
                        var count = 1
                        val extension1 = saveFile1.extension
                        // Append a counter until no media entry exists for the path
                        while (queryImageUri(resolver, saveFile1.absolutePath) != null) {
                            // If cat.png and cat(1).png both already have media entries, the loop
                            // settles on cat(2).png.
                            saveFile1 = File(pictures, "$name1($count).$extension1")
                            count++
                        }
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile1.name)
                        Log.v("ImageExt", "save file: ${saveFile1.absolutePath}")
                        // DATA gives the absolute path, which fixes the file's location on these
                        // older versions.
                        contentValues.put(MediaStore.Files.FileColumns.DATA, saveFile1.absolutePath)
                        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        saveFile1
                    }
                }
            // insert returns null on failure, which the next step logs and treats as nothing
            // saved.
            val inserted = collection?.let { resolver.insert(it, contentValues) }
            val file = if (inserted == null) {
                Log.w("ImageExt", "insert: error: uri == null")
                null
            } else {
                try {
                    // A FileNotFoundException while opening the stream yields null; otherwise use
                    // closes the stream after writing.
                    resolver.openOutputStream(inserted)
                } catch (e: FileNotFoundException) {
                    Log.e("ImageExt", "save: open stream error: $e")
                    null
                }?.use { stream ->
                    bitmap.compress(compressFormatOf(hash), 75, stream)
                    // Runs inside use after compress, receiving file1, which is null on Q and
                    // above; the inserted Uri then becomes file.
                    finishPendingImage(inserted, context, resolver, file1)
                    inserted
                }
            }

            // Switches to Main for the Toast and startActivity; file here is the content Uri of
            // the new row, not a File.
            withContext(Dispatchers.Main) {
                if (file != null) {
                    if (share) {
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "image/png"
                            // Shares the content Uri of the new row as EXTRA_STREAM.
                            putExtra(Intent.EXTRA_STREAM, file)
                        }
                        context.startActivity(Intent.createChooser(intent, "share password"))
                    }
                    Toast.makeText(context, "Save Image Success ${file.path}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    // JsBridge Implements

    override fun nativeDefaultHandler(data: String, callbackId: String) {
        // Do nothing
        return
    }

    @JavascriptInterface
    fun downloadImage(data: String, callbackId: String) {
        // Only a whole-string match of either regex is saved; anything else returns without a
        // reply, and callbackId is not used here.
        val isWebImage = data matches imgUrlRegex
        val isBase64 = data matches base64ImgRegex
        if (!isWebImage && !isBase64) return

        val dot = data.lastIndexOf("/")
        val fileName = data.substring(dot + 1, data.length)

        val side = {
            saveImage(data, hash = if (!isBase64) fileName else System.currentTimeMillis().toString() + ".png", isBase64)
        }
        // Below Q the save writes to public external storage, so permission is requested first and
        // the save runs only if it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            view.requestStoragePermission { granted -> if (granted) side() }
        } else side()
    }

    @JavascriptInterface
    fun loginStateChanged(data: String, callbackId: String) {
        // Gson throws here if the body is not valid JSON for LoginState.
        val b = gson.fromJson(data, LoginState::class.java).logined
        if (b) {
            val postCheck = OneTimeWorkRequest.Builder(CheckServiceWorker::class.java).build()
            // REPLACE cancels any pending or running work under this unique name and enqueues the
            // new request, so repeated logins leave one check queued.
            WorkManager.getInstance(context).enqueueUniqueWork(CheckServiceWorker.NAME, ExistingWorkPolicy.REPLACE, postCheck)
            view.onLoggedIn()
        } else {
            // Logout cancels all of the app's unfinished WorkManager work, not only the service
            // check, and clears WebView cookies.
            WorkManager.getInstance(context).cancelAllWork()
            AgentWebConfig.removeAllCookies()
        }
        // Runs for both login and logout, so either change can lead to a push-token reply.
        getPushToken(callbackId)
    }

    @JavascriptInterface
    fun navColorChanged(data: String, callbackId: String): String {
        // parseColor accepts forms like #RRGGBB or #AARRGGBB and throws IllegalArgumentException
        // otherwise. The callbackId is returned to the JavaScript caller.
        view.setNavigationColor(Color.parseColor(data))
        return callbackId
    }

    @JavascriptInterface
    fun notifyWifi(data: String, callbackId: String) {
        // Only the exact string true enables it; any other value, including True, passes false.
        view.notifyWifi(data == "true")
    }

    @JavascriptInterface
    fun openFeedback(data: String, callbackId: String) = view.openFeedback()

    @JavascriptInterface
    fun openSettings(data: String, callbackId: String) = view.openSettings()

    /**
     * Stores the raw data string under SAVE_WEB_DATA and returns the result of put to JavaScript.
     */
    @JavascriptInterface
    fun saveAppData(data: String, callbackId: String) = SharedStore.of("SAVE_WEB_DATA").put(data)

    @JavascriptInterface
    fun setBrightness(data: String, callbackId: String) {
        val b = gson.fromJson(data, BrightnessChange::class.java)
        // Captured before the change, so the reply carries the brightness in effect before this
        // call, with keepOn false.
        val saved = view.currentBrightness()
        view.setBrightness(b.brightness)
        view.setKeepScreenOn(b.keepOn)
        if (!TextUtils.isEmpty(callbackId)) jsbridge.send(BrightnessChange(saved, false), callbackId)
    }

    @JavascriptInterface
    fun shareImage(data: String, callbackId: String) {
        val isWebImage = data matches imgUrlRegex
        val isBase64 = data matches base64ImgRegex
        // Uses the same checks and naming as downloadImage, with share set so a chooser opens
        // after the save.
        if (isWebImage or isBase64) {
            val dot = data.lastIndexOf("/")
            val fileName = data.substring(dot + 1, data.length)
            val side = {
                saveImage(
                    data, if (!isBase64) fileName else System.currentTimeMillis().toString() + ".png", isBase64,
                    share = true
                )
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                view.requestStoragePermission { granted -> if (granted) side() }
            } else side()
        }
    }

    /** Implements not supported **/

    @JavascriptInterface
    fun biometryRequest(data: String, callbackId: String) {// not support
        return
    }

    @JavascriptInterface
    fun biometrySettings(data: String, callbackId: String) {// not support
        return
    }

    @JavascriptInterface
    fun log(data: String, callbackId: String) {// not support
        return
    }

    @JavascriptInterface
    fun menuCollapsed(data: String, callbackId: String) {// not support
        return
    }

    @JavascriptInterface
    fun modeSettings(data: String, callbackId: String) {// not support
        return
    }

    @JavascriptInterface
    fun scanQRCode(data: String, callbackId: String) {// not support
        return
    }
}
