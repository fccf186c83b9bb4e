/*
 * Drives one live stream inside a GSY/IJK video view and turns the native player callbacks into a
 * small status machine for one observer. startLive sets up a source and moves the status to
 * CONNECTING. The onPrepared, onInfo, onKVideoStreamChanged, onError and completion overrides then
 * move it through STREAMING, BUFFERING, DISCONNECTED or ERROR, and they keep videoInfo,
 * videoSizeInfo and audioState up to date. Public setters for mute, audio capture and fisheye mode
 * act only while the status is active, and they push the new AudioState to the observer after the
 * native call succeeds. release ends the stream, detaches the fisheye sensor and the observer, and
 * turns every later call into an error report.
 */
package com.dalronex.dalronex_ijkplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.MediaInfo;

import unnamed.CoroutineBuilders;
import unnamed.TwoWayVideoInfo;
import unnamed.PlayerStateUtil;
import unnamed.LiveSource;
import unnamed.FisheyeInputType;
import unnamed.FisheyeController;
import unnamed.ObserverNotifyBlock;
import unnamed.VideoSizeInfo;
import unnamed.LazyValue;
import unnamed.Flow;
import unnamed.IjkConfig;
import unnamed.SnapshotState;
import unnamed.SnapshotFailure;
import unnamed.SnapshotSuccess;
import unnamed.VoiceEffectMode;
import unnamed.AudioState;
import unnamed.SnapshotCallback;
import unnamed.FishMode;
import unnamed.PlaybackErrorEvent;
import unnamed.ControllerCallback;
import unnamed.StringUtil;
import unnamed.LazyInitializer;
import unnamed.PlayerErrorCode;
import unnamed.UiToggleBlock;
import unnamed.SetFactory;
import unnamed.PlayerObserver;
import unnamed.Failure;
import unnamed.PlayerStatus;
import unnamed.ResultUtil;

public final class LockLivePlayer  extends DalronexPlayer {

    /**
     * Statuses in which a stream is starting or running; startLive treats a repeated source as a
     * no-op while the status is one of these.
     */
    public static final Set<PlayerStatus> connectingStates = SetFactory.setOf(new PlayerStatus[]{PlayerStatus.CONNECTING, PlayerStatus.STREAMING, PlayerStatus.BUFFERING});
    /**
     * Statuses in which the public setters are allowed to act, as checked by isActive and
     * checkActionAllowed.
     */
    public static final Set<PlayerStatus> activeStates = SetFactory.setOf(new PlayerStatus[]{PlayerStatus.STREAMING, PlayerStatus.BUFFERING});
    /**
     * Statuses left by a failed or ended stream; startLive tears the player down first when it
     * finds one of these.
     */
    public static final Set<PlayerStatus> terminalStates = SetFactory.setOf(new PlayerStatus[]{PlayerStatus.DISCONNECTED, PlayerStatus.ERROR});
    /**
     * Fallback used by onPrepared when no stream metadata can be read: one camera and two-way
     * video disabled, with zero size, rotation and fps.
     */
    public static final TwoWayVideoInfo defaultVideoInfo = new TwoWayVideoInfo(1, false, 0, 0, 0, 0);


    /**
     * Volatile because native player callbacks and the UI both read it; change it only through
     * setStatus so the observer hears each change once.
     */
    public volatile PlayerStatus status;
    /**
     * Single listener; it is cast to Flow on every use, so any observer set here must be a Flow.
     */
    public volatile PlayerObserver observer;
    /**
     * Non-null only between a successful startLive and the next stop, completion or error; most
     * callbacks ignore events while it is null.
     */
    public LiveSource liveSource;
    public volatile TwoWayVideoInfo videoInfo;
    public volatile VideoSizeInfo videoSizeInfo;
    public AudioState audioState;
    /**
     * Set by the first render-start info event of the current stream, so that the end of buffering
     * goes back to STREAMING rather than CONNECTING.
     */
    public boolean streamReady;
    public boolean released;
    /**
     * Lazily computed touch slop, read through getTouchSlop while dragging in VR mode.
     */
    public final LazyValue touchSlopDelegate;
    /**
     * Guards reportedErrors only.
     */
    public final Object lock;
    /**
     * Error codes already sent by reportErrorOnce for the current stream; startLive and release
     * clear it.
     */
    public final LinkedHashSet<PlayerErrorCode> reportedErrors;
    /**
     * Touch-down point and drag flag used by onTouch to tell a tap from a fisheye drag.
     */
    public float touchDownX;
    public float touchDownY;
    public boolean fisheyeDragging;

    /**
     * Both constructors set up the same state: status IDLE, seeking disabled, and a fisheye
     * controller bound to this view.
     */
    public LockLivePlayer(Context context) {
        super(context);
        this.status = PlayerStatus.IDLE;
        this.audioState = new AudioState();
        this.touchSlopDelegate = new LazyValue(new LazyInitializer(this, 8));
        this.lock = new Object();
        this.reportedErrors = new LinkedHashSet();
        this.setIsSeekEnabled(false);
        this.setFisheyeController(new FisheyeController(Objects.requireNonNull(this.getContext()), this, (ControllerCallback)(new ControllerCallback((LockLivePlayer)this, 5))));
    }

    public LockLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.status = PlayerStatus.IDLE;
        this.audioState = new AudioState();
        this.touchSlopDelegate = new LazyValue(new LazyInitializer(this, 8));
        this.lock = new Object();
        this.reportedErrors = new LinkedHashSet();
        this.setIsSeekEnabled(false);
        this.setFisheyeController(new FisheyeController(Objects.requireNonNull(this.getContext()), this, (ControllerCallback)(new ControllerCallback((LockLivePlayer)this, 5))));
    }

    /**
     * Order of checks: a released player reports INVALID_STATE, a blank uri or secret reports
     * INVALID_SOURCE, and calling again with an equal source while already connecting or running
     * does nothing.
     */
    public final void startLive(LiveSource source) {
        if (this.released) {
            this.reportError(PlayerErrorCode.INVALID_STATE, (Throwable)(new IllegalStateException("The live player has already been released")));
        } else if (!StringUtil.isBlank(source.uri) && !StringUtil.isBlank(source.secret)) {
            // Example: calling twice with the same source while BUFFERING returns here with no
            // effect, but calling again after ERROR restarts the stream.
            if (!source.equals(this.liveSource) || !connectingStates.contains(this.status)) {
                // Tears down the previous stream, or a terminal state, without emitting
                // DISCONNECTED, because the status goes straight to CONNECTING below.
                if (this.liveSource != null || terminalStates.contains(this.status)) {
                    this.stopLive(false);
                }

                this.liveSource = source;
                this.videoInfo = null;
                this.videoSizeInfo = null;
                this.resetPlaybackEffects(false);
                this.streamReady = false;
                // Clearing under the lock lets each error code be reported once more for the new
                // stream.
                synchronized(this.lock) {
                    this.reportedErrors.clear();
                }

                try {
                    // The options go into a shared config instance, so they must be set before
                    // setUp creates the native player for this source.
                    IjkConfig.getInstance().options = DalronexPlayer.createIjkOptions(source.secret);
                    if (!this.setUp(source.uri, false, null, "")) {
                        throw (Throwable)(new IllegalStateException("Unable to configure the live stream"));
                    }

                    // CONNECTING is set before playback starts, so that a buffering-start event
                    // arriving afterwards is recognized by onInfo.
                    this.setStatus(PlayerStatus.CONNECTING);
                    this.startPlayLogic();
                } catch (Throwable error) {

                    this.stopLive(false);
                    this.setStatus(PlayerStatus.ERROR);
                    this.reportError(PlayerErrorCode.INVALID_STATE, error);
                }

            }
        } else {
            this.reportError(PlayerErrorCode.INVALID_SOURCE, (Throwable)(new IllegalArgumentException("Live stream uri and secret must not be blank")));
        }
    }

    /**
     * Returns null both when the current manager is not IJK-based and when looking it up throws,
     * so callers only need a null check.
     */
    public final IjkPlayerManager getIjkManager() {
        Object result;
        try {
            IPlayerManager playerManager = this.getCurrentPlayer().getGSYVideoManager().getPlayer();
            if (playerManager instanceof IjkPlayerManager) {
                result = playerManager;
            } else {
                result = null;
            }
        } catch (Throwable error) {
            result = new Failure(error);
        }

        if (result instanceof Failure) {
            result = null;
        }

        return (IjkPlayerManager)result;
    }

    /**
     * Captures whether a stream was live before the fields are cleared; the base completion runs
     * only then, or after an error.
     */
    public final void stopLive(boolean emitDisconnect) {
        this.resetPlaybackEffects(true);
        boolean wasLive = this.liveSource != null || connectingStates.contains(this.status);
        this.liveSource = null;
        this.videoInfo = null;
        this.videoSizeInfo = null;
        this.streamReady = false;
        if (wasLive || this.status == PlayerStatus.ERROR) {
            // Calls the base class directly, which skips this class's onCompletion override and
            // its second reset and status change.
            super.onCompletion();
        }

        // With false the status is left unchanged, so a caller such as startLive can set the next
        // status itself.
        if (emitDisconnect && this.status != PlayerStatus.DISCONNECTED) {
            this.setStatus(PlayerStatus.DISCONNECTED);
        }

    }

    public final boolean isActive() {
        return activeStates.contains(this.status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_lock_live;
    }

    /**
     * Unboxes the lazily computed slop value; it is compared in pixels against event coordinates
     * in onTouch.
     */
    private final float getTouchSlop() {
        return ((Number) touchSlopDelegate.getValue()).floatValue();
    }


    /**
     * Sends an event with no native codes; nothing happens when no observer is set.
     */
    public final void reportError(PlayerErrorCode code, Throwable error) {
        PlayerObserver currentObserver = observer;
        if (currentObserver != null) {
            ((Flow) currentObserver).onPlaybackError(new PlaybackErrorEvent(code, error, null, null, 12));
        }
    }

    /**
     * Deduplicates per code: a second call with the same code is dropped until startLive or
     * release clears the set. The report is made outside the lock so the observer is not called
     * while the lock is held.
     */
    public final void reportErrorOnce(PlayerErrorCode code, Throwable error) {
        boolean added;
        synchronized(this.lock) {
            added = this.reportedErrors.add(code);
        }

        if (added) {
            this.reportError(code, error);
        }
    }

    /**
     * Gate for the public setters: it returns true only in STREAMING or BUFFERING, and otherwise
     * it reports INVALID_STATE with the action and the current status in the message.
     */
    public final boolean checkActionAllowed(String action) {
        if (this.isActive()) {
            return true;
        } else {
            this.reportError(PlayerErrorCode.INVALID_STATE, new IllegalStateException("Cannot " + action + " while player status is " + this.status));
            return false;
        }
    }

    /**
     * With true, also resets the native player: it unmutes, stops audio capture if it was on, sets
     * the voice effect back to 0 if it was changed, and clears the fisheye parameters. With false
     * it resets only the local fish mode and the input type.
     */
    public final void resetPlaybackEffects(boolean emitChange) {

        if (emitChange) {
            // Each native call has its own try block, so that one failure does not skip the resets
            // after it.
            try {
                IjkPlayerManager manager = getIjkManager();
                if (manager != null) {
                    manager.setNeedMute(false);
                }
            } catch (Throwable ignored) {
            }

            if (this.audioState.internalAudio) {
                try {
                    IjkPlayerManager manager = this.getIjkManager();
                    if (manager != null) {
                        manager.stopAudioCapture();
                    }
                } catch (Throwable ignored) {
                }
            }

            if (this.audioState.voiceEffect != VoiceEffectMode.ORIGINAL) {
                try {
                    IjkPlayerManager manager = this.getIjkManager();
                    if (manager != null) {
                        manager.setVoiceEffect(0);
                    }
                } catch (Throwable ignored) {
                }
            }

            this.setFishMode(FishMode.DEFAULT);
            FisheyeController fisheyeController = this.getFisheyeController();
            if (fisheyeController != null) {
                fisheyeController.setInputType(FisheyeInputType.TOUCH);
            }

            try {
                IjkPlayerManager manager = this.getIjkManager();
                if (manager != null) {
                    manager.setFisheyeParams(0, 0.0F, 0.0F);
                }
            } catch (Throwable ignored) {
            }
        } else {
            this.setFishMode(FishMode.DEFAULT);
            FisheyeController fisheyeController = this.getFisheyeController();
            if (fisheyeController != null) {
                fisheyeController.setInputType(FisheyeInputType.TOUCH);
            }
        }

        // Both paths finish by sending a default AudioState; dispatchAudioState drops it if the
        // state is already the same.
        this.dispatchAudioState(new AudioState());
    }

    /**
     * The observer is notified only when the state really changes, and asynchronously on the
     * activity's lifecycle scope, so the notification stops with that lifecycle.
     */
    public final void dispatchAudioState(AudioState state) {
        if (!PlayerStateUtil.isSame(this.audioState, state)) {
            this.audioState = state;
            PlayerObserver currentObserver = this.observer;
            if (currentObserver != null) {
                LockLivePlayerActivity activity = (LockLivePlayerActivity) ((Flow) currentObserver).activity;
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ObserverNotifyBlock(activity, state, null, 1), 3);
            }
        }

    }

    /**
     * Repeated calls with the same status emit nothing; the observer is called on the caller's
     * thread.
     */
    public final void setStatus(PlayerStatus newStatus) {
        if (this.status != newStatus) {
            this.status = newStatus;
            PlayerObserver currentObserver = this.observer;
            if (currentObserver != null) {
                ((Flow) currentObserver).onStatus(newStatus);
            }
        }

    }

    @Override
    public final void onAutoCompletion() {
        // The live flag is read before the base handler runs; native resets are done only when a
        // stream was running.
        boolean wasLive = this.liveSource != null;
        this.resetPlaybackEffects(wasLive);
        super.onAutoCompletion();
        // After release, or when no stream was set, the base handler still runs but the status
        // stays as it is.
        if (!this.released && wasLive) {
            this.liveSource = null;
            this.videoInfo = null;
            this.videoSizeInfo = null;
            this.streamReady = false;
            this.setStatus(PlayerStatus.DISCONNECTED);
        }
    }

    @Override
    public final void onClickUiToggle(MotionEvent e) {
        super.onClickUiToggle(e);
        if (e != null && this.isActive()) {
            PlayerObserver currentObserver = this.observer;
            if (currentObserver != null) {
                LockLivePlayerActivity activity = (LockLivePlayerActivity) ((Flow) currentObserver).activity;
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new UiToggleBlock(3, null, activity), 3);
            }
        }

    }

    @Override
    public final void onCompletion() {
        // Same steps as onAutoCompletion: reset, base handling, then DISCONNECTED if a stream was
        // live.
        boolean wasLive = this.liveSource != null;
        this.resetPlaybackEffects(wasLive);
        super.onCompletion();
        if (!this.released && wasLive) {
            this.liveSource = null;
            this.videoInfo = null;
            this.videoSizeInfo = null;
            this.streamReady = false;
            this.setStatus(PlayerStatus.DISCONNECTED);
        }
    }

    @Override
    public final void onError(int what, int extra) {
        // A network change and the codes 38 and -38 go to the base handler with no reset and no
        // status change.
        if (!this.mNetChanged && what != 38 && what != -38) {
            this.resetPlaybackEffects(true);
            super.onError(what, extra);
            // Only a live, unreleased player moves to ERROR and sends a PLAYBACK event carrying
            // the native what and extra codes.
            if (!this.released && this.liveSource != null) {
                this.liveSource = null;
                this.videoInfo = null;
                this.videoSizeInfo = null;
                this.streamReady = false;
                this.setStatus(PlayerStatus.ERROR);
                PlayerObserver currentObserver = this.observer;
                if (currentObserver != null) {
                    ((Flow) currentObserver).onPlaybackError(new PlaybackErrorEvent(PlayerErrorCode.PLAYBACK, (Throwable) null, what, extra, 2));
                }
            }

        } else {
            super.onError(what, extra);
        }
    }

    @Override
    public final void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Events arriving after release or with no source are passed to the base class only.
        if (!this.released && this.liveSource != null) {
            switch(what) {
                // Render start marks the stream ready and moves the status to STREAMING.
                case 3:
                    this.streamReady = true;
                    this.setStatus(PlayerStatus.STREAMING);
                    break;
                case 701:
                    // Buffering start is followed only from CONNECTING or STREAMING, so a
                    // buffering event in another status does not change it.
                    if (this.status == PlayerStatus.CONNECTING || this.status == PlayerStatus.STREAMING) {
                        this.setStatus(PlayerStatus.BUFFERING);
                    }
                    break;
                case 702:
                    // Buffering end goes back to STREAMING if rendering has begun; otherwise it
                    // goes back to CONNECTING.
                    if (this.status == PlayerStatus.BUFFERING) {
                        this.setStatus(this.streamReady ? PlayerStatus.STREAMING : PlayerStatus.CONNECTING);
                    }
            }

        }
    }

    @Override
    public final void onKVideoStreamChanged(int width, int height) {
        super.onKVideoStreamChanged(width, height);
        if (!this.released && this.liveSource != null) {
            // Before onPrepared has read the metadata, videoInfo is null and one camera is
            // assumed.
            TwoWayVideoInfo info = this.videoInfo;
            int cameraNum = info != null ? info.cameraNum : 1;
            // Fisheye is allowed when the width is positive and either there is one camera or the
            // height is 1. For example, 1920x1080 allows it with one camera, but not with two.
            VideoSizeInfo sizeInfo = this.videoSizeInfo = new VideoSizeInfo(width, height, width > 0 && (cameraNum == 1 || height == 1));
            // A new stream size resets audio and fisheye effects on the native player.
            this.resetPlaybackEffects(true);
            PlayerObserver currentObserver = this.observer;
            if (currentObserver != null) {
                ((Flow) currentObserver).onVideoSizeInfo(sizeInfo);
            }

        }
    }

    @Override
    public final void onPrepared() {
        super.onPrepared();
        // Reads the stream metadata through a null-checked chain; a null at any step, or a thrown
        // error, falls back to defaultVideoInfo.
        if (!this.released && this.liveSource != null) {
            Object metaResult;
            try {
                IjkPlayerManager manager = this.getIjkManager();
                if (manager != null) {
                    IMediaPlayer mediaPlayer = manager.getMediaPlayer();
                    if (mediaPlayer != null) {
                        MediaInfo mediaInfo = mediaPlayer.getMediaInfo();
                        if (mediaInfo != null) {
                            IjkMediaMeta meta = mediaInfo.mMeta;
                            if (meta != null) {
                                metaResult = meta.mjifMeta;
                            } else {
                                metaResult = null;
                            }
                        } else {
                            metaResult = null;
                        }
                    } else {
                        metaResult = null;
                    }
                } else {
                    metaResult = null;
                }
            } catch (Throwable error) {
                metaResult = new Failure(error);
            }

            IjkMediaMeta.MjifMeta metaInfo = (IjkMediaMeta.MjifMeta) (metaResult instanceof Failure ? null : metaResult);

            TwoWayVideoInfo info;
            if (metaInfo == null) {
                info = defaultVideoInfo;
            } else {
                int cameraNum = metaInfo.camera_num;
                // A camera count below 1 is raised to 1. For example, 0 becomes 1, which keeps the
                // fisheye check in the other callbacks meaningful.
                info = new TwoWayVideoInfo(cameraNum < 1 ? 1 : cameraNum, metaInfo.two_way_video_enabled,
                        metaInfo.two_way_video_width, metaInfo.two_way_video_height, metaInfo.two_way_video_rotation,
                        metaInfo.two_way_video_fps);
            }

            this.videoInfo = info;
            PlayerObserver currentObserver = this.observer;
            if (currentObserver != null) {
                LockLivePlayerActivity activity = (LockLivePlayerActivity) ((Flow) currentObserver).activity;
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ObserverNotifyBlock(info, activity, null, 2), 3);
            }

            // The size may have been reported before the real camera count was known, so the
            // fisheye flag is recomputed with it and sent again only if it changed.
            VideoSizeInfo sizeInfo = this.videoSizeInfo;
            if (sizeInfo != null) {
                int width = sizeInfo.widthPx;
                boolean isPortrait = width > 0 && (info.cameraNum == 1 || sizeInfo.heightPx == 1);
                VideoSizeInfo updated = new VideoSizeInfo(width, sizeInfo.heightPx, isPortrait);
                if (!updated.equals(sizeInfo)) {
                    this.videoSizeInfo = updated;
                    PlayerObserver sizeObserver = this.observer;
                    if (sizeObserver != null) {
                        ((Flow)sizeObserver).onVideoSizeInfo(updated);
                    }
                }
            }

            // Applies the stored mute flag to the newly prepared native player.
            IjkPlayerManager manager = this.getIjkManager();
            if (manager != null) {
                manager.setNeedMute(this.audioState.muted);
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        if (!this.released && this.isActive()) {
            // Mirrors a mute change made through the base class into audioState, but only while
            // active.
            this.dispatchAudioState(AudioState.copy$default(this.audioState, mute, false, (VoiceEffectMode) null, (FishMode) null, 14));
        }

    }

    // In VR fisheye mode a drag beyond the touch slop is forwarded to the fisheye gesture detector, a tap toggles the UI.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Takes over all touch handling only in VR mode on a stream that allows fisheye; otherwise
        // the base class handles it.
        VideoSizeInfo sizeInfo = this.videoSizeInfo;
        if (sizeInfo != null && sizeInfo.isAllow360 && this.getFishMode() == FishMode.VR) {
            int actionMasked = event.getActionMasked();
            switch (actionMasked) {
                // Touch down: remembers the start point and switches to touch input, but does not
                // pass the event to the detector yet.
                case 0: {
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    this.fisheyeDragging = false;
                    FisheyeController fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.setInputType(FisheyeInputType.TOUCH);
                    }
                    break;
                }
                case 1: {
                    // On release, a drag finishes in the gesture detector and a tap toggles the
                    // UI; either way, input then returns to the gyroscope.
                    if (this.fisheyeDragging) {
                        FisheyeController fisheyeController = this.getFisheyeController();
                        if (fisheyeController != null) {
                            fisheyeController.gestureDetector.onTouchEvent(event);
                        }
                    } else {
                        PlayerObserver currentObserver = this.observer;
                        if (currentObserver != null) {
                            LockLivePlayerActivity activity = (LockLivePlayerActivity) ((Flow) currentObserver).activity;
                            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new UiToggleBlock(3, null, activity), 3);
                        }
                    }

                    FisheyeController fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.setInputType(FisheyeInputType.GYRO);
                    }

                    this.fisheyeDragging = false;
                    return true;
                }
                case 2: {
                    if (!this.fisheyeDragging) {
                        // Drag starts when either axis moves past the slop. For example, with a
                        // slop of 10, moving 12 px in x starts it and moving 6 px in both axes
                        // does not.
                        if (Math.abs(event.getX() - this.touchDownX) > this.getTouchSlop() || Math.abs(event.getY() - this.touchDownY) > this.getTouchSlop()) {
                            this.fisheyeDragging = true;
                            // The gesture detector never saw the original down event, so a copy of
                            // this event is turned into a down at the start point and fed to it
                            // first, then recycled.
                            MotionEvent downEvent = MotionEvent.obtain(event);
                            downEvent.setAction(0);
                            downEvent.setLocation(this.touchDownX, this.touchDownY);
                            FisheyeController fisheyeController = this.getFisheyeController();
                            if (fisheyeController != null) {
                                fisheyeController.gestureDetector.onTouchEvent(downEvent);
                            }

                            downEvent.recycle();
                        }
                    }

                    if (this.fisheyeDragging) {
                        FisheyeController fisheyeController = this.getFisheyeController();
                        if (fisheyeController != null) {
                            fisheyeController.gestureDetector.onTouchEvent(event);
                            return true;
                        }
                    }

                    return true;
                }
                // On cancel, drops the drag and goes back to gyroscope input without toggling the
                // UI.
                case 3: {
                    FisheyeController fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.setInputType(FisheyeInputType.GYRO);
                    }

                    this.fisheyeDragging = false;
                    return true;
                }
            }

            // Other actions are consumed, so the base class never sees touches while in VR mode.
            return true;
        } else {
            return super.onTouch(v, event);
        }
    }

    @Override
    public final void release() {
        // Runs only once: it stops the stream, releases the base player, and unregisters the
        // fisheye sensor listener.
        if (!this.released) {
            this.stopLive(false);
            super.release();
            FisheyeController fisheyeController = this.getFisheyeController();
            if (fisheyeController != null) {
                fisheyeController.sensorManager.unregisterListener(fisheyeController);
            }

            this.setFisheyeController((FisheyeController)null);
            // released is set before RELEASED is emitted, and the observer is dropped after that,
            // so the last status the observer hears is RELEASED.
            this.released = true;
            this.setStatus(PlayerStatus.RELEASED);
            this.observer = null;
            synchronized(this.lock) {
                this.reportedErrors.clear();
            }

        }
    }

    public void setAudioCaptureEnabled(boolean enabled) {
        // Needs an active status, and does nothing when capture is already in the requested state.
        if (this.checkActionAllowed("change audio capture") && this.audioState.internalAudio != enabled) {
            IjkPlayerManager manager = this.getIjkManager();
            if (manager == null) {
                reportError(PlayerErrorCode.INVALID_STATE, (Throwable) (new IllegalStateException("IJK player is not available")));
            } else {
                try {
                    if (enabled) {
                        manager.startAudioCapture();
                    } else {
                        manager.stopAudioCapture();
                    }
                    AudioState currentState = this.audioState;

                   // The capture flag is stored only after the native start or stop call succeeds;
                   // a failure is reported and audioState stays as it was.
                   dispatchAudioState(AudioState.copy$default(currentState, false, enabled, (VoiceEffectMode) null, (FishMode) null, 13));
                } catch (Throwable error) {
                    this.reportError(PlayerErrorCode.INVALID_STATE, error);
                }
            }
        }
    }

    public void setFisheyeMode(FishMode mode) {
        // Needs an active status, a stream that allows fisheye, and an IJK manager; each missing
        // condition reports its own error and returns.
        if (this.checkActionAllowed("change fisheye mode")) {
            VideoSizeInfo sizeInfo = this.videoSizeInfo;
            if (sizeInfo == null || !sizeInfo.isAllow360) {
                this.reportError(PlayerErrorCode.UNSUPPORTED_CAPABILITY, (Throwable) (new UnsupportedOperationException("Fisheye display is not available")));
                return;
            }

            IjkPlayerManager manager = this.getIjkManager();
            if (manager == null) {
                this.reportError(PlayerErrorCode.INVALID_STATE, (Throwable)(new IllegalStateException("IJK player is not available")));
                return;
            }

            try {
                this.setFishMode(mode);
                FisheyeController fisheyeController;
                // VR mode clears the view angles and timestamp, activates the controller and uses
                // the gyroscope; any other mode uses touch input.
                if (mode == FishMode.VR) {
                    fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.angleX = 0.0F;
                        fisheyeController.angleY = 0.0F;
                        fisheyeController.lastTimestamp = 0L;
                        fisheyeController.setActive(true);
                    }

                    fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.setInputType(FisheyeInputType.GYRO);
                    }
                } else {
                    fisheyeController = this.getFisheyeController();
                    if (fisheyeController != null) {
                        fisheyeController.setInputType(FisheyeInputType.TOUCH);
                    }
                }

                // The mode's value is passed to the native player, and the new mode is then
                // recorded in audioState for the observer.
                manager.setFisheyeParams(mode.value, 0.0F, 0.0F);
                AudioState currentState = this.audioState;
                this.dispatchAudioState(AudioState.copy$default(currentState, false, false, (VoiceEffectMode)null, mode, 7));
            } catch (Throwable error) {
                this.reportError(PlayerErrorCode.UNSUPPORTED_CAPABILITY, error);
            }

        }
    }

    public void setMuted(boolean muted) {
        // A released player reports an error; otherwise the change needs an active status and a
        // different mute flag.
        if (this.released) {
            this.reportError(PlayerErrorCode.INVALID_STATE, (Throwable)(new IllegalStateException("The live player has already been released")));
        } else if (this.checkActionAllowed("change mute state") && this.audioState.muted != muted) {
            try {
                IjkPlayerManager manager = this.getIjkManager();
                if (manager == null) {
                    // A missing manager is thrown so that it is reported through the same catch as
                    // a native failure.
                    throw (Throwable)(new IllegalStateException("IJK player is not available"));
                }

                manager.setNeedMute(muted);
                this.dispatchAudioState(AudioState.copy$default(this.audioState, muted, false, (VoiceEffectMode)null, (FishMode)null, 14));
            } catch (Throwable error) {
                this.reportError(PlayerErrorCode.INVALID_STATE, error);
            }

        }
    }

    public void setObserver(PlayerObserver observer) {
        // A released player does not keep the observer; the observer only gets RELEASED.
        if (this.released) {
            if (observer != null) {
                ((Flow) observer).onStatus(PlayerStatus.RELEASED);
            }

        } else {
            // A new observer is brought up to date: status and stream size are sent right away,
            // while video info and audio state are sent on the activity's scope.
            this.observer = observer;
            if (observer != null) {
                Flow flow = (Flow) observer;
                flow.onStatus(this.status);
                TwoWayVideoInfo info = this.videoInfo;
                if (info != null) {
                    LockLivePlayerActivity activity = (LockLivePlayerActivity) flow.activity;
                    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ObserverNotifyBlock(info, activity, null, 2), 3);
                }

                VideoSizeInfo sizeInfo = this.videoSizeInfo;
                if (sizeInfo != null) {
                    flow.onVideoSizeInfo(sizeInfo);
                }

                AudioState state = this.audioState;
                LockLivePlayerActivity activity = (LockLivePlayerActivity) flow.activity;
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ObserverNotifyBlock(activity, state, null, 1), 3);
            }

        }
    }

    @Override
    public final void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clears the position-change flag the base class may set on a horizontal drag, so that
        // dragging never turns into seeking on a live stream.
        this.mChangePosition = false;
    }

    @Override
    public final void touchDoubleUp(MotionEvent e) {
    }

    // Rotates the captured frame by the player rotation and reports the result to the callback.
    public static final void finishSnapshot(SnapshotState snapshotState, LockLivePlayer player, SnapshotCallback callback, Bitmap originalBitmap) {
        // Marks the snapshot as completed before any outcome, so the state is flagged even when a
        // failure is reported.
        snapshotState.completed = true;
        PlayerErrorCode captureError = PlayerErrorCode.CAPTURE_FAILED;
        if (originalBitmap == null) {
            IllegalStateException error = new IllegalStateException("Player returned no frame");
            player.reportError(captureError, (Throwable)error);
            callback.onResult(new SnapshotFailure((Throwable)error));
        } else {
            Object snapshot;
            Throwable error = null;
            Bitmap rotatedBitmap;
            try {
                // Normalizes the rotation into 0..359 degrees. For example, -90 becomes 270 and
                // 450 becomes 90; a result of 0 returns the original bitmap unchanged.
                int rotation = (player.mRotate % 360 + 360) % 360;
                if (rotation == 0) {
                    rotatedBitmap = originalBitmap;
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float)rotation);
                    rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
                }

                snapshot = rotatedBitmap;
            } catch (Throwable failure) {
                // Any failure while rotating or creating the bitmap is wrapped, then reported
                // under CAPTURE_FAILED and passed to the callback as a failure.
                snapshot = new Failure(failure);
            }

            error = ResultUtil.exceptionOrNull(snapshot);
            if (error == null) {
                rotatedBitmap = (Bitmap)snapshot;
                callback.onResult(new SnapshotSuccess(rotatedBitmap));
            } else {
                player.reportError(captureError, error);
                callback.onResult(new SnapshotFailure(error));
            }

        }
    }

}
