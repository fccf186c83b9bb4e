/*
 * A video player view that adds a fisheye projection mode, mute control with a matching volume
 * icon, and its own volume and brightness overlay dialogs to the standard GSY player. The chosen
 * fish mode is kept in a field. When the underlying player is the Ijk manager, the mode is also
 * sent to it as fisheye parameters. Each overlay dialog is built once on first use, then reused
 * and placed over the view's on-screen bounds. The volume dialog keeps its icon in volumeImage so
 * that setMute can swap the image, and every volume change at zero or below mutes playback.
 */
package com.dalronex.dalronex_ijkplayer;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalronex.usmartgo.R;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.FisheyeController;
import unnamed.FishMode;
import unnamed.IjkOption;

public class DalronexPlayer extends StandardGSYVideoPlayer {

    /**
     * Starts at FishMode.DEFAULT; applyFishMode and setFishMode overwrite it and getFishMode
     * returns it.
     */
    public FishMode fishMode = FishMode.DEFAULT;
    /**
     * Filled when the volume dialog is first built, or through setVolumeDiaologImage; while null,
     * setMute changes only the player's mute state.
     */
    public ImageView volumeImage;
    /**
     * Assigned only if the inflated layout's volume-progress view is a ProgressBar; otherwise
     * brightness changes show the dialog without moving a bar.
     */
    public ProgressBar brightnessBar;
    /**
     * When non-null, its sensorManager is used on detach to unregister the controller itself as a
     * listener.
     */
    public FisheyeController fisheyeController;
    /**
     * Written only by setFisheyeCamera; nothing in this class reads it.
     */
    public boolean fisheyeCamera;

    public DalronexPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalronexPlayer(Context context) {
        super(context);
    }


    @Override
    public void init(Context context) {
        super.init(context);
        // Applies to every instance after base initialisation, setting native ijk logging to debug
        // level.
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

    }

    /**
     * Stops sensor callbacks reaching the controller once the view has left its window; skipped
     * when no controller was attached.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.fisheyeController != null){
            this.fisheyeController.sensorManager.unregisterListener(this.fisheyeController);
        }
    }

    public final void setFisheyeCamera(boolean isLive) {
        this.fisheyeCamera = isLive;
    }

    /** Shows the stream in the fisheye projection, from the default angle. */
    public final void applyFishMode(FishMode mode) {
        setFishMode(mode);
        GSYVideoViewBridge viewManager = getGSYVideoManager();
        // Only an IjkPlayerManager receives the fisheye parameters; with any other player the mode
        // is stored but not sent to the renderer.
        if (viewManager.getPlayer() instanceof IjkPlayerManager) {
            ((IjkPlayerManager) viewManager.getPlayer()).setFisheyeParams(mode.value, 0f, 0f);
        }
    }

    /**
     * Static, so options can be built before any player exists: the given secret, an overlay
     * format, and start-on-prepared set to 1.
     */
    public static ArrayList createIjkOptions(String secret) {
        ArrayList ijkOptions = new ArrayList();
        ijkOptions.add(new IjkOption(1, "secret", secret));
        ijkOptions.add(new IjkOption(4, "overlay-format", "fcc-_es2"));
        ijkOptions.add(new IjkOption(4, 1, "start-on-prepared"));

        return ijkOptions;
    }

    public final FishMode getFishMode() {
        return this.fishMode;
    }

    public final void setFishMode(FishMode fishMode){
        this.fishMode = fishMode;
    }

    public final void setFisheyeController(FisheyeController mFisheyeController) {
        this.fisheyeController = mFisheyeController;
    }

    public final FisheyeController getFisheyeController() {
        return this.fisheyeController;
    }

    /**
     * Each step is skipped when its target is missing: no manager or player means no mute call,
     * and no icon means no image swap.
     */
    public void setMute(boolean isMuted){
        GSYVideoViewBridge viewManager = this.getGSYVideoManager();
        if(viewManager != null){
            IPlayerManager player = viewManager.getPlayer();
            if(player != null){
                player.setNeedMute(isMuted);
            }
        }

        if(this.volumeImage != null){
            this.volumeImage.setImageResource(isMuted ? R.drawable.volume_off : R.drawable.volume_up);
        }
    }

    /**
     * Called when playback completes
     */
    @Override
    public void onAutoCompletion() {
        // The base completion handling runs first; this override only adds a debug log entry.
        super.onAutoCompletion();
        Log.d("DalronexPlayer", "onAutoCompletion");
    }

    @Override
    public final void showBrightnessDialog(float percent) {
        // The dialog is built on the first call only, so its size and position come from the
        // view's bounds at that moment and later layout changes don't move it.
        if (mBrightnessDialog == null) {
            // Reuses the volume layout and replaces its icon with a brightness icon.
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.player_dialog_video_volume, null);
            ImageView icon = (ImageView) localView.findViewById(R.id.volume_icon);
            icon.setImageResource(R.drawable.video_brightness_6_white_36dp);

            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                brightnessBar = ((ProgressBar) localView.findViewById(getVolumeProgressId()));
            }

            mBrightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);

            Window window = mBrightnessDialog.getWindow();
            // Together with the next two flags, the overlay takes no focus and no touches, so
            // swipe gestures keep reaching the player underneath.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            window = mBrightnessDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            window = mBrightnessDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            window = mBrightnessDialog.getWindow();
            window.getDecorView().setSystemUiVisibility(2);

            window = mBrightnessDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //初始化界面
            window = mBrightnessDialog.getWindow();
            // Makes the dialog window match this view's size and screen position, so the overlay
            // covers the player exactly.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1];
            window = mBrightnessDialog.getWindow();
            window.setAttributes(params);
        }

        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        if (brightnessBar != null) {
            // percent is a fraction, so 0.45 becomes progress 45.
            brightnessBar.setProgress((int) (percent * 100));
        }
    }

    @Override
    public final void showVolumeDialog(float deltaY, int volumePercent) {
        // Built lazily like the brightness dialog, and from the same layout, but keeping the stock
        // icon.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.player_dialog_video_volume, null);
            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(getVolumeProgressId()));
                if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null) {
                    mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }

            // Storing the icon here lets setMute switch it between the off and up images.
            volumeImage = (ImageView) localView.findViewById(R.id.volume_icon);
            mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            Window window = mVolumeDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            window = mVolumeDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            window = mVolumeDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            window = mVolumeDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //初始化界面
            window = mVolumeDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Only vertical gravity is set, unlike the brightness dialog, which leaves gravity as
            // it is.
            params.gravity = Gravity.TOP;
            params.width = getWidth();
            params.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1];
            window = mVolumeDialog.getWindow();
            window.setAttributes(params);
        }

        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar.setProgress(volumePercent);
            // Keeps mute in step with the slider: 0 mutes and shows the off icon, while 30 sets
            // progress 30 and unmutes.
            setMute(volumePercent <= 0);
        }
    }

    /**
     * Lets callers read or replace the icon that setMute updates.
     */
    public final ImageView getVolumeDiaologImage() {
        return volumeImage;
    }
    public final void setVolumeDiaologImage(ImageView volumeImage) {
        this.volumeImage = volumeImage;
    }


}
