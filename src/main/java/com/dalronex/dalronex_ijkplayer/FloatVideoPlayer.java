/*
 * A video player view for inline playback that can switch to window fullscreen, with live and
 * recorded modes chosen by the static isLive flag. isLive must be set before construction, because
 * getLayoutId and init read it while the view is being built. Each constructor creates a
 * pinch-zoom handler and registers the player as its own video callback. init then binds the
 * layout's buttons to onClick and sizes the view to screen width at 16:9. A call to setSource
 * followed by startPlaying sets the URL and the caching, builds the ijk options and starts
 * playback. Going fullscreen passes the screenshot listener to the new player and hides this
 * player's parent until resolveNormalVideoShow shows it again, and mute state is read from and
 * written to the system music stream.
 */
package com.dalronex.dalronex_ijkplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalronex.usmartgo.R;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.DownloadClickListener;
import unnamed.ShotPicRunnable;
import unnamed.TaskCallback;
import unnamed.RenderHolder;
import unnamed.IjkConfig;
import unnamed.ShotPicListener;
import unnamed.ScaleGestureHandler;
import unnamed.PlayerStateListener;
import unnamed.IjkOption;
import unnamed.VideoCallback;
import unnamed.RenderProxy;

public class FloatVideoPlayer extends StandardGSYVideoPlayer implements View.OnClickListener, VideoCallback, PlayerStateListener {
    /**
     * Static, so one value governs every instance in the process: layout choice, caching, seek
     * gestures, start-button handling and ijk options.
     */
    public static boolean isLive;
    /**
     * Cache directory passed to setUp for recorded sources only; live sources get null.
     */
    public static File cacheDir;


    public ScaleGestureDetector scaleDetector;
    /**
     * Assigned in every constructor before setupPlayer, which hands it to the
     * ScaleGestureDetector; onTouch reads its scaleFactor.
     */
    public final ScaleGestureHandler gestureHandler;
    /**
     * Sent to the player manager in onPlayPrepared; stays -1 unless changed from outside.
     */
    public int customDuration = -1;

    public OrientationUtils orientationUtils;
    public ShotPicListener shotPicListener;

    public String downloadName;

    /**
     * Receives the current URL and downloadName when the download button is tapped; taps do
     * nothing while it is null.
     */
    public DownloadClickListener downloadIcon;

    public ImageView volumeIcon, muteImage;
    public TextView muteText;

    /**
     * Each constructor calls this after gestureHandler is set, since the detector created here is
     * bound to that handler.
     */
    public final void setupPlayer() {
        setIsSeekEnabled(false);
        setShowFullAnimation(false);

        scaleDetector = new ScaleGestureDetector(getContext().getApplicationContext(), gestureHandler);
        setVideoAllCallBack(this);
    }

    public FloatVideoPlayer(Context context) {
        super(context);
        this.gestureHandler = new ScaleGestureHandler(this.getContext(), this);
        setupPlayer();
    }

    public FloatVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureHandler = new ScaleGestureHandler(this.getContext(), this);
        setupPlayer();
    }

    public FloatVideoPlayer(Context context, Boolean fullFlag){
        super(context, fullFlag);
        this.gestureHandler = new ScaleGestureHandler(this.getContext(), this);
        setupPlayer();
        // Only this constructor also changes the global GSY render type, which affects players
        // created afterwards.
        GSYVideoType.setRenderType(4);
    }

    @Override
    public int getEnlargeImageRes() {
        Log.d("kvideo_player", "getEnlargeImageRes");
        return R.drawable.enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.shrink;
    }

    /**
     * Live mode picks a fullscreen or inline layout from mIfCurrentIsFullscreen; recorded mode
     * always uses a single layout.
     */
    @Override
    public int getLayoutId() {
        Log.d("FloatPlayer", "isLive " + isLive);
        if (isLive) {
            if (mIfCurrentIsFullscreen) {
                return R.layout.player_ipc_live_full;
            }
            return R.layout.player_ipc_live;
        }

        return R.layout.player_ipc_normal;
    }

    /**
     * Returns null when the current player has no render proxy or no holder. Any other render view
     * must be a GSYTextureView for the cast to succeed.
     */
    @Override
    public GSYTextureView getRenderView() {
        RenderProxy renderProxy = getCurrentPlayer().getRenderProxy();
        GSYTextureView textureView = null;
        if (renderProxy != null) {
            RenderHolder renderHolder = getCurrentPlayer().getRenderProxy().renderHolder;
            View view = null;
            if (renderHolder != null) {
                view = renderHolder.getRenderView();
            }
            textureView = (GSYTextureView) view;
        }
        return textureView;
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        // Turns on GSY debug output while keeping native ijk logging at error level.
        Debuger.enable();
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);

        if (isLive) {
            // With its listener removed, the start button no longer starts or pauses a live
            // stream.
            getCurrentPlayer().getStartButton().setOnClickListener(null);
        }
        ViewGroup fullView = (ViewGroup) this.findViewById(R.id.mfullscreen);
        if (fullView != null) {
            fullView.setOnClickListener(this);
        }
        if (getFullscreenButton() != null) {
            getFullscreenButton().setOnClickListener(this);
        }

        // This local holds the mute button group and is separate from the muteText field assigned
        // just below.
        ViewGroup muteText = (ViewGroup) this.findViewById(R.id.mute_btn);
        ViewGroup talkbackText = (ViewGroup) this.findViewById(R.id.talkback);
        View shotPicButton = findViewById(R.id.capture_pic);
        View downloadButton = findViewById(R.id.download_video);

        this.muteImage = (ImageView) this.findViewById(R.id.mute_img);
        this.muteText = (TextView) this.findViewById(R.id.mute_text);
        if (muteText != null) {
            muteText.setOnClickListener(this);
        }
        if (this.muteImage != null) {
            this.muteImage.setOnClickListener(this);
        }
        if (talkbackText != null) {
            talkbackText.setOnClickListener(this);
        }
        if (shotPicButton != null) {
            shotPicButton.setOnClickListener(this);
        }
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }

        if (isLive) {
            // Live streams have no timeline, so touch-drag gestures are turned off.
            setIsTouchWiget(false); // Dont allow dragging to seek
        }

        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int offset = 0;
        // Live layouts get an extra 45dp of height on top of the video area.
        if (isLive) {
            offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, Resources.getSystem().getDisplayMetrics());
        }
        // For example, width 1080 px at density 3 gives offset 135 px and height 1080*9/16 + 135 =
        // 742.5, truncated to 742 px.
        int height = (int) (width * 9d / 16 + offset); // 16:9 ratio
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // New FrameLayout params replace whatever the XML gave, so this size always wins.
        this.setLayoutParams(layoutParams);
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mfullscreen || i == R.id.fullscreen) {
            // orientationUtils must be set through setOrientationUtils before this click; the
            // screen rotates only when getIsLand isn't 1.
            if (orientationUtils.getIsLand() != 1) {
                //直接横屏
                orientationUtils.resolveByClick();
            }

            // startWindowFullscreen returns a separate player instance, and the cast expects it to
            // be a FloatVideoPlayer.
            FloatVideoPlayer floatVideoPlayer = (FloatVideoPlayer) startWindowFullscreen(mContext, false, true);
            if (isLive) {
                // The fullscreen copy hides its start button and drops the reference, so its
                // onPlayPrepared skips it.
                floatVideoPlayer.mStartButton.setVisibility(View.GONE);
                floatVideoPlayer.mStartButton = null;
            }
            // Without this, screenshots from fullscreen would find no listener and do nothing.
            floatVideoPlayer.setShotPicListener(shotPicListener);
            ((View) getParent()).setVisibility(View.GONE);
            return;
        }
        if (i == R.id.mute_btn || i == R.id.mute_img) {
            // Toggles the current system mute state of the music stream rather than a stored flag.
            setMute(!mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC));
            return;
        }
        if (i == R.id.talkback) {
            // Talkback only shows a not-supported toast.
            Toast.makeText(getContext(), "暂不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        if (i == R.id.capture_pic) {
            // Captures from the current player, which is the fullscreen copy when one is showing;
            // skipped without a listener.
            if (shotPicListener != null) {
                ((FloatVideoPlayer) getCurrentPlayer()).taskShotPic(new TaskCallback(this, 6), true);
            }
            return;
        }
        if (i == R.id.download_video) {
            if (downloadIcon != null) {
                downloadIcon.onClick(mUrl, downloadName);
            }
            return;
        }
        // Any other view id is left to the base player's click handling.
        super.onClick(v);
    }

    /**
     * Same lazy build as the base dialog, but with its own layout; START|TOP gravity makes x and y
     * count from the top-left corner.
     */
    @Override
    public final void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_video_volume, null);
            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(getVolumeProgressId()));
                if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null) {
                    mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }
            volumeIcon = (ImageView) localView.findViewById(R.id.volume_icon);
            mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            //初始化界面
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = mVolumeDialog.getWindow().getAttributes();
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = getWidth();
            params.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1];
            mVolumeDialog.getWindow().setAttributes(params);
        }

        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar.setProgress(volumePercent);
            // update mute btn with volumePercent
            boolean isMute = volumePercent <= 0;
            // For example, percent 0 mutes and shows the off icon, while 25 sets progress 25 and
            // unmutes.
            setMute(isMute);
        }
    }


    /**
     * Muting acts only on an unmuted stream, so icons and label change only on that transition.
     * Unmuting refreshes icons and label every time but adjusts the stream only if it was muted.
     */
    private void setMute(boolean value) {
        if (value) {
            if (!mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC)) { // unmuted -> auto set to muted
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                if (volumeIcon != null) {
                    volumeIcon.setImageResource(R.drawable.volume_off);
                }
                if (muteImage != null) {
                    muteImage.setImageResource(R.drawable.volume_off);
                }
                if (muteText != null) {
                    // The label switches to the unmute caption while muted and back to the mute
                    // caption below.
                    muteText.setText("取消静音");
                }
            }
        } else {
            if (mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC)) { // muted -> auto set to unmuted
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            }
            if (volumeIcon != null) {
                volumeIcon.setImageResource(R.drawable.volume_up);
            }
            if (muteImage != null) {
                muteImage.setImageResource(R.drawable.volume_up);
            }
            if (muteText != null) {
                muteText.setText("静音");
            }
        }
    }

    /**
     * Live sources use no cache and no cache directory; recorded sources are cached under
     * cacheDir. The title is always empty.
     */
    public final void setSource(String url, String name) {
        Log.d("kvideo_player", "setsource " + url);
        this.downloadName = name;

        this.setUp(url, !isLive, isLive ? null : cacheDir, "");

    }

    public final void startPlaying() {
        // Options go into the shared IjkConfig singleton before the start, so the player started
        // last sets them.
        IjkConfig.getInstance().options = getIJKOptions();
        startPlayLogic();
    }


    public void setShotPicListener(ShotPicListener listener) {
        this.shotPicListener = listener;
    }

    /**
     * shotPicListener must be non-null here, because the bitmap goes to it first. The preview is
     * then drawn over the current player at the render view's size, and a runnable is posted to
     * run once the preview is attached.
     */
    public final void showShotPic(Bitmap bitmap) {
        shotPicListener.onShotPic(bitmap);

        final ImageView shotImage = new ImageView(mContext);
        shotImage.setImageBitmap(bitmap);
        shotImage.setBackgroundResource(R.drawable.shotpic_border);

        // Elevation
        shotImage.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, Resources.getSystem().getDisplayMetrics()));
        shotImage.setTranslationZ(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, Resources.getSystem().getDisplayMetrics()));

        // 4dp of padding reveals the border drawable; at density 2.0 that is 8 px on each side.
        int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics());
        
        shotImage.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        RenderHolder renderHolder = getCurrentPlayer().getRenderProxy().renderHolder;
        View renderView;
        if (renderHolder != null) {
            renderView = renderHolder.getRenderView();
        } else {
            renderView = null;
        }
        shotImage.setLayoutParams(new FrameLayout.LayoutParams(
                renderView.getWidth(),
                renderView.getHeight()
        ));
        getCurrentPlayer().addView(shotImage);
        shotImage.post(new ShotPicRunnable(this, shotImage, renderView, 11));
    }

    @Override
    public final void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);

        // The fullscreen copy also gets seeking turned off, matching the inline player.
        gsyVideoPlayer.setIsSeekEnabled(false);
    }

    @Override
    public final void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        ((View) getParent()).setVisibility(View.VISIBLE);
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setOrientationUtils(OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
    }

    public void setDownloadClickListener(DownloadClickListener listener) {
        this.downloadIcon = listener;
    }

    /**
     * Handling touch gesture
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Above a 1.05 scale factor, for example 1.2, the zoom handler consumes the event and
        // fullscreen is locked. At 1.0 the base gestures such as volume and brightness apply.
        mNeedLockFull = gestureHandler.scaleFactor > 1.05F;
        if (gestureHandler.scaleFactor > 1.05f) {
            getRotation();
            gestureHandler.handleTouch(event);
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public final void release() {
        // Releases the orientation listener before the base release.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.release();
    }

    private List<IjkOption> getIJKOptions() {
        List<IjkOption> ijkOptions = new ArrayList<>();
        // The secret option always carries downloadName.
        ijkOptions.add(new IjkOption(1, "secret", downloadName));

        if (isLive) {
            // Enabling or disabling MediaCodec here changes global GSY state, so it affects other
            // players too.
            GSYVideoType.enableMediaCodec();
            ijkOptions.add(new IjkOption(4, 1, "mediacodec-all-videos"));
            // Live options aim for a fast start with little buffering: a 12 * 1024 = 12288 byte
            // probe, a nobuffer flag, packet buffering off and start-on-prepared on.
            ijkOptions.add(new IjkOption(1, 12 * 1024, "probesize"));
            ijkOptions.add(new IjkOption(1, 1, "flush_packets"));
            ijkOptions.add(new IjkOption(1, "fflags", "nobuffer"));
            ijkOptions.add(new IjkOption(1, 2, "fpsprobesize"));
            ijkOptions.add(new IjkOption(1, 100, "analyzemaxduration"));
            ijkOptions.add(new IjkOption(4, 0, "packet-buffering"));
            ijkOptions.add(new IjkOption(4, 2, "framedrop"));
            ijkOptions.add(new IjkOption(4, 1, "start-on-prepared"));
        } else {
            GSYVideoType.disableMediaCodec();
            ijkOptions.add(new IjkOption(4, 0, "mediacodec-all-videos"));
        }
        return ijkOptions;
    }

    @Override
    public final void onPlayPrepared() {
        // Once a live stream is prepared, the start button is hidden and dropped; the custom
        // duration is then sent to the player, which must be a BasePlayerManager for the cast.
        if (isLive && mStartButton != null) {
            mStartButton.setVisibility(View.GONE);
            mStartButton = null;
        }
        ((BasePlayerManager) getGSYVideoManager().getPlayer()).setCustomDuration(this.customDuration);
    }
}
