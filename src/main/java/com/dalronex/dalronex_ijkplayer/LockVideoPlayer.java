/*
 * A video player view for one lock device that adds capture, mute, audio-record, camera-switch,
 * unlock and fisheye-mode controls to the base player. init connects each control it finds to a
 * ControlClickListener carrying its own index from 0 to 8. onPrepared reads the camera count from
 * the stream metadata. onKVideoStreamChanged later uses that count to decide whether fisheye mode
 * applies, and stops and releases every active StreamPlayer when the stream type changes. In VR
 * fish mode, onTouch sends gestures to the fisheye controller and switches its input between touch
 * and gyro.
 */
package com.dalronex.dalronex_ijkplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalronex.usmartgo.R;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionCallback;
import unnamed.ControlClickListener;
import unnamed.FishMode;
import unnamed.FisheyeController;
import unnamed.FisheyeInputMode;
import unnamed.FisheyeListener;
import unnamed.PlayMode;
import unnamed.ReconnectTask;
import unnamed.ShotCallback;
import unnamed.StreamPlayer;

public final class LockVideoPlayer extends DalronexPlayer {
    public static final int $stable;
    public ImageView captureImage;
    public ImageView muteImage;
    public ImageView audioRecordImage;
    public ImageView unlockImage;
    public ImageView switchCameraImage;
    public ImageButton horizontalModeBtn;
    public ImageButton verticalModeBtn;
    public ImageButton fisheyeModeBtn;
    public ShotCallback shotListener;
    public ActionCallback actionCallback;
    public File captureDir;
    public boolean fisheyeReady;
    public String deviceName = "";
    public String streamId = "";
    /**
     * Compared in touchDoubleUp, where a value of LIVE makes double taps do nothing.
     */
    public PlayMode playMode = PlayMode.REPLAY;
    /**
     * Last device type reported to onKVideoStreamChanged; when it changes, the active streams are
     * torn down.
     */
    public int streamType = 1;
    /**
     * Stays 1 until onPrepared reads the real count, so before that any positive stream event
     * turns on fisheye mode.
     */
    public int cameraCount = 1;
    public boolean indoorCameraDisabled;
    /**
     * Bound to the main looper; the pending hideTask is removed from it whenever the stream type
     * changes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideTask = new ReconnectTask(2);

    static {
        $stable = 0;
    }

    /**
     * Both constructors install a FisheyeController bound to this view; requireNonNull fails at
     * once if getContext returns null.
     */
    public LockVideoPlayer(Context context) {
        super(context);
        setFisheyeController(new FisheyeController(Objects.requireNonNull(getContext()), this, new FisheyeListener(1, this)));
    }

    public LockVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFisheyeController(new FisheyeController(Objects.requireNonNull(getContext()), this, new FisheyeListener(1, this)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_empty;
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        fisheyeModeBtn = findViewById(R.id.fishey_mode_btn);
        horizontalModeBtn = findViewById(R.id.fishey_horizontal_btn);
        verticalModeBtn = findViewById(R.id.fishey_vertical_btn);
        captureImage = findViewById(R.id.capture_pic);
        muteImage = findViewById(R.id.mute_img);
        audioRecordImage = findViewById(R.id.audio_record);
        unlockImage = findViewById(R.id.unlock);
        switchCameraImage = findViewById(R.id.switch_camera);

        if (captureImage != null) {
            captureImage.setOnClickListener(new ControlClickListener(this, 0));
        }
        if (muteImage != null) {
            muteImage.setOnClickListener(new ControlClickListener(this, 1));
        }
        if (audioRecordImage != null) {
            audioRecordImage.setOnClickListener(new ControlClickListener(this, 2));
        }
        if (switchCameraImage != null) {
            switchCameraImage.setOnClickListener(new ControlClickListener(this, 3));
        }
        if (unlockImage != null) {
            unlockImage.setOnClickListener(new ControlClickListener(this, 4));
        }
        if (verticalModeBtn != null) {
            verticalModeBtn.setOnClickListener(new ControlClickListener(this, 5));
        }
        if (horizontalModeBtn != null) {
            horizontalModeBtn.setOnClickListener(new ControlClickListener(this, 6));
        }
        if (fisheyeModeBtn != null) {
            fisheyeModeBtn.setOnClickListener(new ControlClickListener(this, 7));
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ControlClickListener(this, 8));
    }

    @Override
    public final void onKVideoStreamChanged(int event, int deviceType) {
        boolean fisheye = false;
        if (event > 0) {
            if (cameraCount == 1 || deviceType == 1) {
                fisheye = true;
            }
        }
        setFisheyeCamera(fisheye);
        // The fish mode goes back to DEFAULT on every stream change, whether or not fisheye is on.
        applyFishMode(FishMode.DEFAULT);
        ViewGroup actions = findViewById(R.id.fisheye_actions);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden action row still keeps its
        // space in the layout.
        actions.setVisibility(fisheyeCamera ? 0 : 4);
        if (streamType != deviceType) {
            streamType = deviceType;
            // Stop and release every active stream before switching to the new one
            if (StreamPlayer.activeInstances != null) {
                // The loop runs over a copy so entries can be removed from the live list without
                // breaking the iteration.
                for (StreamPlayer instance : new CopyOnWriteArrayList<>(StreamPlayer.activeInstances)) {
                    // Only running instances are stopped, but every instance is released and
                    // removed.
                    if (instance.running) {
                        instance.stop();
                    }
                    instance.release();
                    StreamPlayer.activeInstances.remove(instance);
                }
            }
            mainHandler.removeCallbacks(hideTask);
        }
    }

    @Override
    public final void onPrepared() {
        super.onPrepared();
        findViewById(R.id.layout_bottom1).setVisibility(View.VISIBLE);
        // The camera count comes from the native media info metadata, so this must run after the
        // player is prepared.
        cameraCount = (int) getGSYVideoManager().getPlayer().getMediaPlayer().getMediaInfo().mMeta.kcameraNums;
        if (switchCameraImage != null) {
            // Camera switching is offered only when the stream reports more than one camera.
            switchCameraImage.setVisibility(cameraCount > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Outside fisheye VR mode the base player's gesture handling applies unchanged.
        if (!fisheyeCamera || getFishMode() != FishMode.VR) {
            return super.onTouch(view, event);
        }
        // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. A press switches to
        // touch input and feeds the detector, and lifting hands control back to the gyro. Every
        // event in VR mode is consumed, including ones not listed here.
        switch (event.getAction()) {
            case 0:
                FisheyeController controller = getFisheyeController();
                if (controller != null) {
                    controller.setInputMode(FisheyeInputMode.TOUCH);
                }
                FisheyeController controller2 = getFisheyeController();
                if (controller2 != null) {
                    controller2.touchDetector.onTouchEvent(event);
                }
                break;
            case 1:
                FisheyeController controller3 = getFisheyeController();
                if (controller3 != null) {
                    controller3.setInputMode(FisheyeInputMode.GYRO);
                }
                return true;
            case 2:
                FisheyeController controller4 = getFisheyeController();
                if (controller4 != null) {
                    controller4.touchDetector.onTouchEvent(event);
                }
                break;
        }
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        ImageView imageView = muteImage;
        if (imageView != null) {
            imageView.setImageResource(mute ? R.drawable.volume_off : R.drawable.volume_up);
        }
    }

    public final void setShotListener(ShotCallback callback) {
        shotListener = callback;
    }

    public final void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    @Override
    public final void touchDoubleUp(MotionEvent event) {
        // Live streams cannot be paused or seeked, so double taps are ignored in LIVE mode.
        if (playMode == PlayMode.LIVE) {
            return;
        }
        super.touchDoubleUp(event);
    }

    @Override
    public final void touchSurfaceMoveFullLogic(float deltaX, float deltaY) {
        // Clearing mChangePosition after the base handling stops a full-screen drag from being
        // kept as a seek gesture.
        super.touchSurfaceMoveFullLogic(deltaX, deltaY);
        mChangePosition = false;
    }

    public final void setIndoorCameraDisabled(boolean disabled) {
        indoorCameraDisabled = disabled;
    }

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC, so if music is muted this calls setMute(false), and
     * the other way round.
     */
    public static void toggleMute(LockVideoPlayer player) {
        AudioManager audioManager = player.mAudioManager;
        player.setMute(!audioManager.isStreamMute(3));
    }

    /**
     * Rotates the whole frame by the player's mRotate degrees with filtering and hands the new
     * bitmap to the callback. For example, a rotation of 90 turns a 1920x1080 frame into
     * 1080x1920.
     */
    public static void deliverRotatedShot(LockVideoPlayer player, ShotCallback callback, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(player.mRotate);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        callback.onShot(rotated);
    }
}
