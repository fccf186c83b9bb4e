/*
 * Hosts a LockVideoPlayer for the device whose ID comes in the "did" intent extra. onCreate checks
 * the required views, asks the active bridge web view to ignore events for this device and
 * connects the player callbacks. It then either loads the given streamId or first asks the device
 * to wake its camera. loadStream runs a flow pipeline in the lifecycle scope, saveCapture runs on
 * the IO dispatcher, and onDestroy releases the player, which needs the binding set in onCreate.
 */
package com.dalronex.usmartgo.ui.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.WakeupDeviceParam;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.base.BaseActivity;
import com.dalronex.usmartgo.util.ActivityResultLauncherCompat;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.Closer;
import unnamed.CatchBlock;
import unnamed.CollectBlock;
import unnamed.DeviceEventParam;
import unnamed.DeviceVideoState;
import unnamed.EventObserver;
import unnamed.FlowNode;
import unnamed.LoadStreamAction;
import unnamed.PlayerStateUtil;
import unnamed.SaveCaptureBlock;
import unnamed.SessionHolder;
import unnamed.ShotHandler;
import unnamed.StatusBarUtils;
import unnamed.TransformOp;
import unnamed.VideoActivityBinding;
import unnamed.VideoActivityCallback;
import unnamed.WakeupCallback;

public final class LockVideoActivity extends BaseActivity {
    public static final int $stable;
    public VideoActivityBinding binding;
    public SessionHolder sessionHolder;
    public String deviceId;
    public Gson gson;
    /**
     * Permission request launcher built on the RequestPermission contract, with this activity as
     * owner and callback.
     */
    public final ActivityResultLauncherCompat playerHelper = new ActivityResultLauncherCompat(this, new ActivityResultContracts.RequestPermission(), this);
    public final VideoActivityCallback videoCallback = new VideoActivityCallback(this);
    /**
     * A separate VideoActivityCallback instance from videoCallback; it is registered as the
     * player's action callback.
     */
    public final VideoActivityCallback actionListener = new VideoActivityCallback(this);
    public final ShotHandler shotHandler = new ShotHandler(10, this);

    static {
        $stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.video_activity, null, false);
        // Holds the ID of the required view being checked, so the exception at the end names the
        // first one that is absent.
        int missingId = R.id.device_video_status;
        DeviceVideoStatusView statusView = (DeviceVideoStatusView) ViewBindings.findChildViewById(root, R.id.device_video_status);
        if (statusView != null) {
            missingId = R.id.player;
            LockVideoPlayer player = (LockVideoPlayer) ViewBindings.findChildViewById(root, R.id.player);
            if (player != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                binding = new VideoActivityBinding(layout, statusView, player);
                setContentView(layout);
                Intent intent = getIntent();
                String did = intent != null ? intent.getStringExtra("did") : null;
                Intent intent1 = getIntent();
                String streamId = intent1 != null ? intent1.getStringExtra("streamId") : null;
                // Only did is required; a missing streamId just leads to the wake-up path below.
                if (did == null) {
                    Log.e("VideoActivity", "did or type cannot null");
                    finish();
                    return;
                }
                deviceId = did;
                // The request goes out only when a bridge web view is active; otherwise this step
                // is skipped silently.
                DeviceEventParam eventParam = new DeviceEventParam(did, true);
                BridgeWebView webView = Closer.activeWebView;
                if (webView != null) {
                    webView.sendRequest("ignoreDeviceEvent", eventParam, null);
                }
                Window window = getWindow();
                StatusBarUtils.setImmersive(window, true);
                VideoActivityBinding b = binding;
                if (b == null) {
                    PlayerStateUtil.throwUninitialized("binding");
                    throw null;
                }
                ((LockVideoPlayer) b.player).setVideoAllCallBack(videoCallback);
                ((LockVideoPlayer) b.player).setActionCallback(actionListener);
                ((LockVideoPlayer) b.player).setShotListener(shotHandler);
                // Defaults to false when there is no intent or no such extra.
                Intent intent2 = getIntent();
                ((LockVideoPlayer) b.player).setIndoorCameraDisabled(
                        intent2 != null && intent2.getBooleanExtra("indoorCameraDisabled", false));
                // The observer is tied to this activity's lifecycle, so it stops receiving
                // EVENT_NOTIFY when the activity is destroyed.
                LiveEventBus.get("EVENT_NOTIFY").observe(this, new EventObserver(3, this));
                // A non-empty streamId means the camera already has a stream, so wake-up is
                // skipped.
                if (streamId != null && streamId.length() != 0) {
                    loadStream(streamId);
                    return;
                }
                // No stream yet: wake the device camera first
                ((DeviceVideoStatusView) b.deviceVideoStatus).setState(DeviceVideoState.WAKE);
                WakeupDeviceParam wakeupParam = new WakeupDeviceParam(did, "");
                WakeupCallback wakeupCallback = new WakeupCallback(4, this);
                BridgeWebView bridge = Closer.activeWebView;
                if (bridge != null) {
                    bridge.sendRequest("wakeupDeviceCamera", wakeupParam, wakeupCallback);
                }
                return;
            }
        }
        // Reached when either the status view or the player is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // The player is released after the base teardown; this requires binding, which onCreate
        // assigns only after both views are found.
        super.onDestroy();
        VideoActivityBinding b = binding;
        if (b == null) {
            PlayerStateUtil.throwUninitialized("binding");
            throw null;
        }
        ((LockVideoPlayer) b.player).release();
    }

    public final void loadStream(String streamId) {
        // The stream flow passes through a transform node and then a catch node, and is collected
        // in the lifecycle scope, so collection is cancelled when the activity is destroyed.
        Flow streamFlow = FlowKt.flow(new LoadStreamAction(this, streamId, null));
        FlowNode streamUrl = new FlowNode(streamFlow, new TransformOp(3, null, 1), 0);
        FlowNode collected = new FlowNode(streamUrl, new CatchBlock(this, null, 3), 2);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectBlock(collected, null, 4)).start();
    }

    public final void saveCapture(Bitmap bitmap) {
        // The name takes the form capture-<epoch millis>.png, and SaveCaptureBlock runs on the IO
        // dispatcher so the bitmap is written off the main thread.
        String fileName = "capture-" + System.currentTimeMillis() + ".png";
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveCaptureBlock(bitmap, this, fileName, null));
    }
}
