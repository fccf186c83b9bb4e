/*
 * Extends GSY's standard video player with a mute toggle, snapshot preview, a download hook, pinch
 * zoom and fisheye view modes steered by gyro or touch. Constructors build the scale handler and
 * then the controllers; init wires every menu button to onClick, which dispatches on the view id.
 * onKVideoStreamChanged turns the fisheye controls on or off, and onTouch routes gestures to the
 * gyro controller in VR mode and to the scale detector otherwise. fisheyeMode, fisheyeCamera,
 * gyroController and the mute views are shared by these paths. startFisheyePlayback puts the IJK
 * options, including secretKey, into the IjkConfig singleton before playback starts, so secretKey
 * has to be set first.
 */
package com.dalronex.dalronex_ijkplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalronex.usmartgo.R;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FisheyeInputMode;
import unnamed.DownloadClickListener;
import unnamed.FisheyeController;
import unnamed.TaskCallback;
import unnamed.TaskRunner2;
import unnamed.RenderHolder;
import unnamed.IjkConfig;
import unnamed.ShotPicListener;
import unnamed.FishMode;
import unnamed.ScaleGestureHandler;
import unnamed.PlayerStateListener;
import unnamed.IjkOption;
import unnamed.ControllerCallback;
import unnamed.DispatchTask;
import unnamed.VideoCallback;
import unnamed.RenderProxy;

/**
 * The view is its own click listener, video callback and player state listener, so button clicks
 * and stream events all arrive on this instance.
 */
public class LockReplayPlayer extends StandardGSYVideoPlayer implements View.OnClickListener, VideoCallback, PlayerStateListener {
    /**
     * Sent to the player as the "secret" option and passed to the download listener together with
     * the URL.
     */
    public String secretKey;

    public DownloadClickListener downloadListener;
    public static File sCacheDir;
    public ImageView muteImage;
    public TextView muteText;
    public ScaleGestureDetector scaleDetector;
    /**
     * Created in every constructor before initControllers, because the ScaleGestureDetector built
     * there takes it as its listener.
     */
    public final ScaleGestureHandler touchHelper;
    public ShotPicListener shotPicListener;
    /**
     * Holds the sensor listener, the touch detector and the rotation state used in VR mode.
     */
    public FisheyeController gyroController;
    /**
     * Set only through setIsFisheyeCamera; onTouch uses it with fisheyeMode to decide whether
     * gestures steer the fisheye view.
     */
    public boolean fisheyeCamera = false;
    public ImageButton fisheyeModeButton;
    public ImageButton fisheyeHorizontalButton;
    public ImageButton fisheyeVerticalButton;
    public ProgressBar brightnessProgressBar = null;
    /**
     * Starts at DEFAULT; the mode button toggles it with VR, and the vertical and horizontal
     * buttons set it directly.
     */
    public FishMode fisheyeMode = FishMode.DEFAULT;
    /**
     * Bound to the main looper; onDetachedFromWindow clears every message and callback it has
     * queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the volume dialog layout the first time that dialog is built, so setMute can only
     * update it after that.
     */
    public ImageView volumeIcon;

    public LockReplayPlayer(Context context) {
        super(context);
        // Must exist before initControllers, which hands it to the ScaleGestureDetector.
        this.touchHelper = new ScaleGestureHandler(getContext(), this);
        this.initControllers();
    }

    public LockReplayPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        this.touchHelper = new ScaleGestureHandler(getContext(), this);
        this.initControllers();
    }

    public LockReplayPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchHelper = new ScaleGestureHandler(getContext(), this);
        this.initControllers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_lock_replay;
    }

    public final void initControllers() {
        // Uses the application context, so the detector holds no reference to an activity.
        this.scaleDetector = new ScaleGestureDetector(this.getContext().getApplicationContext(), this.touchHelper);
        // Registers this view for the player's callbacks, so events such as onKVideoStreamChanged
        // reach it.
        this.setVideoAllCallBack(this);
        this.gyroController = new FisheyeController(this.getContext(), this, new ControllerCallback(this, 6));
    }

    /****
     * 菜单栏按钮点击监听
     */
    @Override
    public final void init(Context context) {
        // Runs first so the layout from getLayoutId is in place for the findViewById lookups
        // below.
        super.init(context);
        IjkPlayerManager.setLogLevel(8);
        ViewGroup muteButton = (ViewGroup)this.findViewById(R.id.mute_btn);
        View showPicButton = this.findViewById(R.id.capture_pic);
        View downloadButton = this.findViewById(R.id.download_video);

        this.muteImage = (ImageView)this.findViewById(R.id.mute_img);
        this.muteText = (TextView)this.findViewById(R.id.mute_text);

        ViewGroup fisheyeActions = (ViewGroup)this.findViewById(R.id.fisheye_actions);
        this.fisheyeModeButton = (ImageButton)this.findViewById(R.id.fishey_mode_btn);
        this.fisheyeHorizontalButton = (ImageButton)this.findViewById(R.id.fishey_horizontal_btn);
        this.fisheyeVerticalButton = (ImageButton)this.findViewById(R.id.fishey_vertical_btn);

        // Every button is null-checked because the inflated layout may leave it out; all of them
        // share onClick as their listener.
        if(muteButton != null) {
            muteButton.setOnClickListener(this);
        }

        if(this.muteImage != null) {
            this.muteImage.setOnClickListener(this);
        }

        if(showPicButton != null) {
            showPicButton.setOnClickListener(this);
        }

        if(downloadButton != null){
            downloadButton.setOnClickListener(this);
        }

        if (this.fisheyeModeButton != null) {
            this.fisheyeModeButton.setOnClickListener(this);
        }

        if (this.fisheyeVerticalButton != null) {
            this.fisheyeVerticalButton.setOnClickListener(this);
        }

        if (this.fisheyeHorizontalButton != null) {
            this.fisheyeHorizontalButton.setOnClickListener(this);
        }
    }
    public void setDownloadClickListener(DownloadClickListener downloadClickListener){
        this.downloadListener = downloadClickListener;
    }
    public void setShotPicListener(ShotPicListener shotPicListener){
        this.shotPicListener = shotPicListener;
    }

    /**
     * Rotates the frame by the player's current rotation and hands the result to shotPicListener,
     * which must be non-null here. It then lays a bordered copy over the current player and posts
     * a task with that preview.
     */
    public final void showShotPreview(Bitmap shotPic){
        Matrix matrix = new Matrix();
        matrix.postRotate(this.mRotate);
        shotPic = Bitmap.createBitmap(shotPic,0,0,shotPic.getWidth(),shotPic.getHeight(),matrix,true);
        this.shotPicListener.onShotPic(shotPic);
        ImageView preview = new ImageView(mContext);
        preview.setImageBitmap(shotPic);
        preview.setBackgroundResource(R.drawable.shotpic_border);
        // Elevation and translationZ are each 32dp, which lifts the preview's shadow above the
        // video surface.
        float outlineElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, Resources.getSystem().getDisplayMetrics());
        float outlineTranslation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, Resources.getSystem().getDisplayMetrics());
        preview.setElevation(outlineElevation);
        preview.setTranslationZ(outlineTranslation);
        // Padding uses the system display metrics, so at a density of 2.75 the 4dp becomes 11 px
        // and the border shows around the image.
        int dpPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics());
        preview.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
        View renderView = this.getCurrentPlayer().getRenderProxy().renderHolder.getRenderView();
        preview.setLayoutParams(new FrameLayout.LayoutParams(renderView.getHeight(),renderView.getWidth()));
        this.getCurrentPlayer().addView(preview);
        preview.post(new DispatchTask(this, 27, preview));
    }
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The cast runs before the id dispatch, on every click, so the current player's manager
        // must be an IjkPlayerManager even for buttons that don't use it.
        IjkPlayerManager mediaPlayer = (IjkPlayerManager) this.getCurrentPlayer().getGSYVideoManager().getPlayer();
        if (id == R.id.mute_btn || id == R.id.mute_img)
        {
            // The new state is the opposite of the stream's current mute flag, so repeated taps
            // alternate between mute and unmute.
            setMute(!mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC));
            return;
        }
        else if (id == R.id.talkback)
        {
            Toast.makeText(getContext(), "暂不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (id == R.id.capture_pic)
        {
            if (shotPicListener != null) {
                ((LockReplayPlayer) this.getCurrentPlayer()).taskShotPic(new TaskCallback(this, 12), true);
            }
            return;
        }
        else if (id == R.id.download_video)
        {
            if (downloadListener != null){
                // Hands over the current URL and secretKey; the view does nothing else for a
                // download.
                downloadListener.onClick(this.mUrl, secretKey);
            }
            return;
        }
        else if (id == R.id.fishey_mode_btn)
        {
            // Any mode other than VR switches to VR. VERTICAL therefore goes to VR, and VR goes
            // back to DEFAULT.
            this.fisheyeMode = this.fisheyeMode == FishMode.VR ? FishMode.DEFAULT : FishMode.VR;
            if (this.fisheyeMode == FishMode.VR) {
                // Clears the rotation angles and the last update time so the gyro view starts
                // again from a neutral orientation.
                this.gyroController.rotationX = 0.0F;
                this.gyroController.rotationY = 0.0F;
                this.gyroController.lastUpdateTime = 0L;
                this.gyroController.setEnabled(true);
                this.gyroController.setInputMode(FisheyeInputMode.GYRO); // Input from Gyro
                this.fisheyeModeButton.setImageResource(R.drawable.fisheye_mode_panorama);
            } else {
                this.fisheyeModeButton.setImageResource(R.drawable.fisheye_mode_vr);
            }
            // Both branches send the new mode's value with zero angles.
            mediaPlayer.setFisheyeParams(this.fisheyeMode.value, 0.0F, 0.0F);
        }
        else if (id == R.id.fishey_vertical_btn)
        {
            this.fisheyeMode = FishMode.VERTICAL;
            // The vertical and horizontal buttons reset the mode button icon to the VR image, so
            // the next tap on it enters VR.
            mediaPlayer.setFisheyeParams(2, 0.0F, 0.0F);
            this.fisheyeModeButton.setImageResource(R.drawable.fisheye_mode_vr);
        }
        else if (id == R.id.fishey_horizontal_btn)
        {
            this.fisheyeMode = FishMode.HORIZONTAL;
            mediaPlayer.setFisheyeParams(3, 0.0F, 0.0F);
            this.fisheyeModeButton.setImageResource(R.drawable.fisheye_mode_vr);
        }
        else
        {
            super.onClick(view);
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.enlarge;
    }
    @Override
    public int getShrinkImageRes() {
        return R.drawable.shrink;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops sensor updates and drops any pending handler posts so neither runs against a
        // detached view.
        this.gyroController.sensorManager.unregisterListener(this.gyroController);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPlaybackEvent() {
    }

    @Override
    public final void onKVideoStreamChanged(int status, int eventType) {
        // A positive status marks the stream as fisheye; zero or a negative value hides the
        // fisheye controls.
        boolean isFisheye = status > 0;
        this.setIsFisheyeCamera(isFisheye);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In VR mode with a fisheye stream, every event is consumed here and never reaches the
        // base player's gestures.
        if(this.fisheyeCamera && this.fisheyeMode == FishMode.VR) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN falls through on purpose: it switches the controller to touch
                    // input and then feeds the same event to the touch detector.
                    this.gyroController.setInputMode(FisheyeInputMode.TOUCH);
                case MotionEvent.ACTION_MOVE:
                    this.gyroController.touchDetector.onTouchEvent(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger hands control back to the gyro; cancel and other actions
                    // are consumed without changing the input mode.
                    this.gyroController.setInputMode(FisheyeInputMode.GYRO);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                default:
                    return true;
            }
        } else {
            // The pointer count is read before the detector updates scaleFactor, so either
            // condition below sends the event to the zoom handler.
            boolean multiTouch = event.getPointerCount() >= 2;
            this.scaleDetector.onTouchEvent(event);
            // A scale above 1.05 marks the view as zoomed and sets mNeedLockFull. At 1.2, for
            // example, even single-finger drags go to touchHelper and not to the base seek and
            // brightness gestures.
            this.mNeedLockFull = this.touchHelper.scaleFactor > (float)1.05;
            if(multiTouch || this.touchHelper.scaleFactor > (float)1.05) {
                View textureView =  this.getCurrentPlayer().getRenderProxy().renderHolder.getRenderView();
                textureView.getRotation();
                this.touchHelper.handleTouch(event);
                return true;
            }
            return super.onTouch(v, event);
        }
    }

    public void setVolume(int v) {
        // Maps a 0–100 percent onto the stream's range by multiplying before dividing, so integer
        // division does not lose the value. With a maximum of 15 and v = 40, this gives 15 * 40 /
        // 100 = 6.
        int volume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * v / 100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Passes the percent, not the computed volume, so the dialog shows 40 and a value of 0 or
        // less mutes the stream.
        showVolumeDialog(0, v);
        this.postDelayed(new TaskRunner2(this, 6), 1000);
    }






    /****
     * GSY自带相关方法覆写
     */

    @Override
    public GSYTextureView getRenderView() {
        // Returns null when either the render proxy or its holder is missing, so callers must
        // handle a null view.
        RenderProxy proxy = this.getCurrentPlayer().getRenderProxy();
        GSYTextureView view = null;
        if (proxy != null) {
            RenderHolder holder = this.getCurrentPlayer().getRenderProxy().renderHolder;
            view = (GSYTextureView) (holder != null ? holder.getRenderView() : null);
        }
        return view;
    }
    /**
     * Builds the option list for the IJK player. Disabling MediaCodec in GSYVideoType is a global
     * side effect that happens whenever the options are built.
     */
    private List<IjkOption> getIJKOptions() {
        ArrayList<IjkOption> options = new ArrayList<>();
        // The field's current value is captured, so later changes to secretKey only apply when the
        // list is built again.
        options.add(new IjkOption(1, "secret", this.secretKey));
        GSYVideoType.disableMediaCodec();
        options.add(new IjkOption(4, "overlay-format", "fcc-_es2"));
        options.add(new IjkOption(4, 0, "mediacodec-all-videos"));
        options.add(new IjkOption(4, 1, "enable-accurate-seek"));
        return options;
    }
    @Override
    public final void showBrightnessDialog(float percent) {
        // The dialog is built once and reused; later calls only show it and update the bar.
        if (this.mBrightnessDialog == null) {
            View localView = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.player_dialog_video_volume, null);
            ((ImageView) localView.findViewById(R.id.volume_icon)).setImageResource(R.drawable.video_brightness_6_white_36dp);
            if (localView.findViewById(this.getVolumeProgressId()) instanceof ProgressBar) {
                this.brightnessProgressBar = (ProgressBar) localView.findViewById(this.getVolumeProgressId());
            }

            this.mBrightnessDialog = new Dialog(this.getActivityContext(), R.style.video_style_dialog_progress);
            this.mBrightnessDialog.setContentView(localView);
            // Not focusable, not touch-modal and not touchable, so touches go through to the
            // player and the drag gesture that drives this dialog keeps going.
            this.mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mBrightnessDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            this.mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = this.mBrightnessDialog.getWindow().getAttributes();
            // Sized to the player and placed at its on-screen position so the dialog covers the
            // video area.
            localLayoutParams.width = this.getWidth();
            localLayoutParams.height = this.getHeight();
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            this.mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!this.mBrightnessDialog.isShowing()) {
            this.mBrightnessDialog.show();
        }

        if (this.brightnessProgressBar != null) {
            // percent is a fraction, so 0.37 becomes a progress of 37.
            this.brightnessProgressBar.setProgress((int) (percent * 100.0F));
        }

    }
    @Override
    public final void showVolumeDialog(float deltaY, int volumePercent) {
        // Built lazily like the brightness dialog, except that it is anchored to the top and keeps
        // the icon view so setMute can switch its image.
        if (this.mVolumeDialog == null) {
            View localView = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.player_dialog_video_volume, null);
            if (localView.findViewById(this.getVolumeProgressId()) instanceof ProgressBar) {
                this.mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(this.getVolumeProgressId());
                if (this.mVolumeProgressDrawable != null && this.mDialogVolumeProgressBar != null) {
                    this.mDialogVolumeProgressBar.setProgressDrawable(this.mVolumeProgressDrawable);
                }
            }

            this.volumeIcon = (ImageView) localView.findViewById(R.id.volume_icon);
            this.mVolumeDialog = new Dialog(this.getActivityContext(), R.style.video_style_dialog_progress);
            this.mVolumeDialog.setContentView(localView);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = this.mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = this.getWidth();
            localLayoutParams.height = this.getHeight();
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            this.mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!this.mVolumeDialog.isShowing()) {
            this.mVolumeDialog.show();
        }

        if (this.mDialogVolumeProgressBar != null) {
            this.mDialogVolumeProgressBar.setProgress(volumePercent);
            // Keeps the mute state in line with the slider: a percent of 0 or less mutes and
            // anything higher unmutes. This only happens when the dialog has a progress bar.
            setMute(volumePercent <= 0);
        }

    }
    public void setIsFisheyeCamera(Boolean fisheye) {
        this.fisheyeCamera = fisheye;
        View fisheyeActions = this.findViewById(R.id.fisheye_actions);
        // INVISIBLE keeps the controls' layout space, so showing them again does not shift the
        // other views.
        int state= fisheye ? View.VISIBLE : View.INVISIBLE;
        fisheyeActions.setVisibility(state);
        IjkPlayerManager mediaPlayer = (IjkPlayerManager) this.getCurrentPlayer().getGSYVideoManager().getPlayer();
        // Each call resets the player's fisheye parameters to zero whether fisheye is on or off;
        // fisheyeMode itself keeps its value.
        mediaPlayer.setFisheyeParams(0, 0.0F, 0.0F);

    }
    private void setMute(boolean targetIsMute) {
        AudioManager audioManager = this.mAudioManager;
        // Muting is skipped entirely, icons included, when the stream is already muted.
        if(targetIsMute) {
            if(!audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                this.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                if(this.volumeIcon != null) {
                    this.volumeIcon.setImageResource(R.drawable.volume_off);
                }

                if(this.muteImage != null) {
                    this.muteImage.setImageResource(R.drawable.volume_off);
                }

                if(this.muteText != null) {
                    this.muteText.setText("取消静音");
                }
            }
        } else {
            // Unmuting adjusts the stream only if it is muted, but it refreshes the icons and
            // label every time.
            if(audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                this.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            }

            if(this.volumeIcon != null) {
                this.volumeIcon.setImageResource(R.drawable.volume_up);
            }

            if(this.muteImage != null) {
                this.muteImage.setImageResource(R.drawable.volume_up);
            }

            if(this.muteText != null) {
                this.muteText.setText("静音");
            }
        }

    }

    public final void startFisheyePlayback() {
        // The options go into the shared IjkConfig before startPlayLogic, so the current secretKey
        // is in place when playback starts.
        IjkConfig.getInstance().options = this.getIJKOptions();
        this.changeUiToPreparingShow();
        this.startPlayLogic();
    }

}
