/*
 * Lets web content drive a native floating video player and open full-screen playback screens
 * through JavaScript-callable methods grouped under the "player" scope. Requests arrive as JSON
 * strings that Gson parses, and UI work is posted to the lifecycle coroutine scope on the main
 * thread. One FloatVideoPlayer is kept in `player`: setMedia creates it lazily, mount shows it in
 * a floating window, play starts it, and destroy releases it, so setMedia must run before mount
 * and play. The player's screenshot and download callbacks save images or video and report the
 * result with toasts.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.gson.Gson
import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer
import com.dalronex.dalronex_ijkplayer.Utils
import com.dalronex.kiwiotbaselib.jsbridge.vo.LaunchPlayerPageRequeset
import com.dalronex.kiwiotbaselib.jsbridge.vo.MountRequest
import com.dalronex.kiwiotbaselib.jsbridge.vo.SetMediaRequest
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.kiwiotbaselib.util.saveToAlbum
import com.dalronex.usmartgo.ui.main.MainView
import com.dalronex.usmartgo.ui.player.LockReplayActivity
import com.dalronex.usmartgo.ui.player.LockVideoActivity
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import unnamed.DownloadClickListener
import unnamed.ShotPicListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.JsBridge
import unnamed.ScopedJsBridge

class PlayerInterface(
    val context: Context,
    private val gson: Gson,
    private val view: MainView,
    private val lifecycleScope: LifecycleCoroutineScope,
    jsbridge: JsBridge
) : ScopedJsBridge(jsbridge) {

    /**
     * Shared across bridge calls. It is null until setMedia builds a player and again after
     * destroy, and the bridge methods change it only inside main-thread coroutines.
     */
    var player: FloatVideoPlayer? = null
    /**
     * Identifies the floating window to EasyFloat, so mount can tell whether it is already showing
     * and unmount can dismiss it.
     */
    private val tag = "kvideo_player"
    val downloadListener: DownloadClickListener =
        DownloadClickListener { path, fileName ->
            onDownloadClick(path, fileName)
        }
    val shotPicListener: ShotPicListener =
        ShotPicListener { bitmap ->
            onShotPic(bitmap)
        }


    /**
     * Wires both listeners into the new player and stores it in `player` before returning it. The
     * cast requires `context` to be an Activity; any other Context throws ClassCastException here.
     */
    private fun newPlayer(): FloatVideoPlayer {
        val fvp = FloatVideoPlayer(context)
        //抽帧截图
        fvp.setShotPicListener(shotPicListener)
        //下载
        fvp.setDownloadClickListener(downloadListener)
        val orientationUtils = OrientationUtils(context as Activity, fvp)
        fvp.setOrientationUtils(
            orientationUtils
        )
        player = fvp
        return fvp
    }

    /**
     * 当点击下载按钮时的具体加载逻辑
     */
    private fun onDownloadClick(path: String?, fileName: String?) {
        // Both values must be non-null or the assertions throw. The save outcome is passed to
        // showSaveResult.
        Utils.saveVideo(context, path!!, fileName!!, "demo.mp4") { isSuccess ->
            showSaveResult(isSuccess)
        }
    }

    /**
     * 显示保存结果
     */
    private fun showSaveResult(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(context, "视频已保存到相册", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 用户点击截图时的具体逻辑
     */
    private fun onShotPic(bmp: Bitmap?) {
        // API 29+ saves directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The bitmap must be non-null or the assertion throws.
            saveCapture(bmp!!)
        } else {
            // Older versions save only after the view grants permission
            view.requestStoragePermission { isGranted ->
                onPermissionResult(
                    bmp, isGranted
                )
            }
        }
    }

    private fun onPermissionResult(bmp: Bitmap?, isGranted: Boolean) {
        // A denied permission drops the capture without any message.
        if (isGranted) {
            saveCapture(bmp!!)
        }
    }

    override fun scope(): String {
        // Used as the scope name that groups these methods on the bridge.
        return "player"
    }

    @JavascriptInterface
    fun launchPlayerPage(data: String, callbackId: String?): String {
        LogUtil.debug("PlayerInterface", "launch $data")
        try {
            val req = gson.fromJson(data, LaunchPlayerPageRequeset::class.java)
            // A live stream opens the device video screen; anything else the recorded clip.
            if (req.isLive == true) {
                context.startActivity(Intent(context, LockVideoActivity::class.java)
                    .putExtra("did", req.did)
                    .putExtra("streamId", req.streamId)
                    .putExtra("indoorCameraDisabled", req.indoorCameraDisabled == 1))
            } else {
                LockReplayActivity.start(context, req.did, req.streamId, req.thumbImageUri)
            }
        } catch (e: Exception) {
            // todo 异常处理
        }
        return ""
    }

    @JavascriptInterface
    fun setMedia(data: String, callbackId: String?): String {
        try {
            LogUtil.debug("player", data)
            val req = gson.fromJson(data, SetMediaRequest::class.java)

            // This flag lives on FloatVideoPlayer itself rather than on one instance. It is set on
            // the calling thread before the coroutine runs.
            FloatVideoPlayer.isLive = req.isLive
            lifecycleScope.launch(Dispatchers.Main) {
                var player = player;
                if (player == null) {
                    player = newPlayer()
                }

                if (req.isLive) {
                    player.setSource(req.uri, req.secret)
                } else {
                    // Recorded media without a duration falls back to 10, for example
                    // {"isLive":false} gives customDuration 10.
                    player.customDuration = req.duration ?: 10
                    player.setSource(req.uri, req.secret)
                }
            }
        } catch (e: Exception) {
            // todo 异常处理
        }
        // The string is returned even when parsing failed, and before the coroutine has set the
        // source.
        return "success"
    }

    @JavascriptInterface
    fun init(data: String, callbackId: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Points the player class at the app cache directory, which affects players created
            // afterwards.
            FloatVideoPlayer.cacheDir = context.cacheDir

        }
    }

    @JavascriptInterface
    fun destroy(data: String, callbackId: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Clearing the field after release means the next setMedia builds a fresh player.
            if (player != null) {
                player?.release()
                player = null
            }
        }
    }

    @JavascriptInterface
    fun mount(data: String, callbackId: String?) {
        try {
            val req = gson.fromJson(data, MountRequest::class.java)
            // Skips the call when the tagged window is already showing, so repeated mounts do not
            // stack windows.
            if (!EasyFloat.isShow(tag)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Shows nothing when no player exists yet, so setMedia must run first.
                    val current = player ?: return@launch
                    // Wraps the existing player view in a floating window with that tag. The
                    // window cannot be dragged, shows only on the current activity and appears
                    // without animation.
                    var player = EasyFloat.with(context)
                        .setLayout(current)
                        .setTag(tag)
                        .setDragEnable(false)
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setSidePattern(SidePattern.DEFAULT)
                        .setAnimator(null)
                    player.show()
                }
            }
        } catch (e: Exception) {
            // todo 异常处理
        }
    }

    @JavascriptInterface
    fun unmount(data: String, callbackId: String?) {
        // Only removes the window. The player is kept, so a later mount can show it again.
        EasyFloat.dismiss(tag)
    }

    @JavascriptInterface
    fun play(data: String, callbackId: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Does nothing when no player exists yet.
            player?.startPlaying()
        }
    }

    @JavascriptInterface
    fun stop(data: String, callbackId: String?) {


    }

    /**
     * Names the file from the current time in milliseconds, giving names like
     * capture-<millis>.png. The image is written on the IO dispatcher and the toast is shown back
     * on the main thread.
     */
    fun saveCapture(bitmap: Bitmap) {
        val displayName = "capture-${System.currentTimeMillis()}.png"
        // LifecycleOwner 的生命周期作用域下启动协程
        lifecycleScope.launch(Dispatchers.IO) {
            val result = bitmap.saveToAlbum(
                context,
                displayName,
                "usmartgo"
            )
            // 切换到主线程更新 UI
            withContext(Dispatchers.Main) {
                // A null result means the save failed, and no message is shown.
                if (result != null) {
                    // 图片保存成功
                    Toast.makeText(context, "已保存到手机相册", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


}
