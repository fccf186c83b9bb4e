package com.dalronex.usmartgo.ui.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.a;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.WakeupDeviceParam;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

import unnamed.BaseActivity;
import unnamed.BridgeHolder;
import unnamed.CatchBlock;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CollectBlock;
import unnamed.DeviceEventParam;
import unnamed.DeviceStatus;
import unnamed.Errors;
import unnamed.EventObserver;
import unnamed.FlowBuilders;
import unnamed.FlowNode;
import unnamed.LoadStreamAction;
import unnamed.PermissionChecker;
import unnamed.PlayerHelper;
import unnamed.Preconditions;
import unnamed.SaveCaptureBlock;
import unnamed.SessionHolder;
import unnamed.ShotHandler;
import unnamed.StatusBarUtils;
import unnamed.TransformOp;
import unnamed.VideoActivityBinding;
import unnamed.VideoCallback;
import unnamed.ViewFinder;
import unnamed.WakeupCallback;

public final class LockVideoActivity extends BaseActivity {
    public static final int $stable;
    public VideoActivityBinding binding;
    public SessionHolder sessionHolder;
    public String deviceId;
    public a gson;
    public final PlayerHelper playerHelper = new PlayerHelper(this, new PermissionChecker(1), this);
    public final VideoCallback videoCallback = new VideoCallback(this);
    public final VideoCallback actionListener = new VideoCallback(this);
    public final ShotHandler shotHandler = new ShotHandler(10, this);

    static {
        $stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.video_activity, null, false);
        int missingId = R.id.device_video_status;
        // Checks the required views one at a time. missingId follows the view being checked, so
        // the failure message names the first view that is absent.
        DeviceVideoStatusView statusView = (DeviceVideoStatusView) ViewFinder.findChildViewById(root, R.id.device_video_status);
        if (statusView != null) {
            missingId = R.id.player;
            LockVideoPlayer player = (LockVideoPlayer) ViewFinder.findChildViewById(root, R.id.player);
            if (player != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                binding = new VideoActivityBinding(layout, statusView, player);
                setContentView(layout);
                Intent intent = getIntent();
                // Device id and stream id come from the launching intent. A missing device id
                // closes the activity at once, while a missing stream id starts a device wakeup
                // instead.
                String did = intent != null ? intent.getStringExtra("did") : null;
                Intent intent1 = getIntent();
                String streamId = intent1 != null ? intent1.getStringExtra("streamId") : null;
                if (did == null) {
                    Log.e("VideoActivity", "did or type cannot null");
                    finish();
                    return;
                }
                deviceId = did;
                // Asks the web bridge to ignore events for this device while the video screen is
                // open. If no bridge web view exists, the call is skipped silently.
                DeviceEventParam eventParam = new DeviceEventParam(did, true);
                BridgeWebView webView = BridgeHolder.webView;
                if (webView != null) {
                    webView.callHandler("ignoreDeviceEvent", eventParam, null);
                }
                Window window = getWindow();
                StatusBarUtils.setImmersive(window, true);
                VideoActivityBinding b = binding;
                // binding was assigned just above, so this branch cannot run in practice; it
                // matches the uninitialized-property check used elsewhere.
                if (b == null) {
                    Preconditions.failUninitialized("binding");
                    throw null;
                }
                ((LockVideoPlayer) b.player).setVideoAllCallBack(videoCallback);
                ((LockVideoPlayer) b.player).setActionCallback(actionListener);
                ((LockVideoPlayer) b.player).setShotListener(shotHandler);
                Intent intent2 = getIntent();
                ((LockVideoPlayer) b.player).setIndoorCameraDisabled(
                        intent2 != null && intent2.getBooleanExtra("indoorCameraDisabled", false));
                LiveEventBus.get("EVENT_NOTIFY").observe(this, new EventObserver(3, this));
                // An empty stream id is handled the same as a missing one and leads to a wakeup.
                if (streamId != null && streamId.length() != 0) {
                    loadStream(streamId);
                    return;
                }
                // No stream yet: wake the device camera first
                ((DeviceVideoStatusView) b.deviceVideoStatus).setStatus(DeviceStatus.WAKE);
                WakeupDeviceParam wakeupParam = new WakeupDeviceParam(did, "");
                WakeupCallback wakeupCallback = new WakeupCallback(4, this);
                BridgeWebView bridge = BridgeHolder.webView;
                if (bridge != null) {
                    // If no bridge web view is available, no wakeup request is sent and the status
                    // stays at WAKE.
                    bridge.callHandler("wakeupDeviceCamera", wakeupParam, wakeupCallback);
                }
                return;
            }
        }
        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VideoActivityBinding b = binding;
        if (b == null) {
            Preconditions.failUninitialized("binding");
            throw null;
        }
        ((LockVideoPlayer) b.player).release();
    }

    public final void loadStream(String streamId) {
        // Builds a flow that loads the stream, transforms the result and catches errors, then
        // collects it in the lifecycle scope, so it is cancelled when the activity is destroyed.
        FlowNode streamFlow = FlowBuilders.flow(new LoadStreamAction(this, streamId, null));
        FlowNode streamUrl = new FlowNode(streamFlow, new TransformOp(3, null, 1), 0);
        FlowNode collected = new FlowNode(streamUrl, new CatchBlock(this, null, 3), 2);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new CollectBlock(collected, null, 4), 3).start();
    }

    public final void saveCapture(Bitmap bitmap) {
        // The millisecond timestamp makes file names unique, except for two captures taken in the
        // same millisecond. The write runs on the IO dispatcher so it stays off the main thread.
        String fileName = "capture-" + System.currentTimeMillis() + ".png";
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), CoroutineDispatchers.io, 0, new SaveCaptureBlock(bitmap, this, fileName, null), 2);
    }
}
