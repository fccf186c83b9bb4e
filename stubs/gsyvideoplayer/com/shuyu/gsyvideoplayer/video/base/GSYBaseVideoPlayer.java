/*
 * Stand-in for GSYVideoPlayer's player view (GSYBaseVideoPlayer and the GSYVideoView/ControlView
 * layers under it), which no registry serves. It inflates the subclass's layout, finds the library's
 * ids there by name (start, fullscreen, surface_container, thumb, volume_progressbar), hands the source and
 * the options in IjkConfig to the decoder stand-in, opens it off the main thread and reports
 * onPrepared or onError on it; its render is a GSYTextureView that shows nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;

import java.io.File;
import java.io.IOException;

import unnamed.IjkConfig;
import unnamed.PlayerStateListener;
import unnamed.RenderHolder;
import unnamed.RenderProxy;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected String mUrl;
    protected File mCachePath;
    protected View mStartButton;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mChangePosition;
    protected int mRotate;
    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected Drawable mVolumeProgressDrawable;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIsTouchWiget = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsSeekEnabled = true;
    protected PlayerStateListener mVideoAllCallBack;
    protected GSYVideoViewBridge mVideoManager = new GSYVideoViewBridge();
    protected RenderProxy mTextureView;
    protected GSYBaseVideoPlayer mFullPlayer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(libraryId("start"));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        View fullscreen = getFullscreenButton();
        if (fullscreen != null) {
            fullscreen.setOnClickListener(this);
        }
        View surface = findViewById(libraryId("surface_container"));
        if (surface != null) {
            surface.setOnTouchListener(this);
        }
    }

    /** The library's ids are merged into the app's R; they are found by name here (-1 where the app has none). */
    private int libraryId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    public int getEnlargeImageRes() {
        // Gives 0, no drawable, in this stub; GSYVideoPlayer gives its video_enlarge icon unless
        // another was set.
        return 0;
    }

    public int getShrinkImageRes() {
        // Gives 0 here; GSYVideoPlayer gives its video_shrink icon unless another was set.
        return 0;
    }

    public int getVolumeProgressId() {
        return libraryId("volume_progressbar");
    }

    public Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context : getContext();
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return mVideoManager;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public RenderProxy getRenderProxy() {
        return mTextureView;
    }

    public View getStartButton() {
        return mStartButton;
    }

    /** The layout's cover picture holder (library id thumb). */
    public View getThumbImageViewLayout() {
        return findViewById(libraryId("thumb"));
    }

    public View getFullscreenButton() {
        return findViewById(libraryId("fullscreen"));
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // cacheWithPlay and title are ignored in this stub; GSYVideoPlayer caches while playing
        // when asked and shows the title in the player.
        mUrl = url;
        mCachePath = cachePath;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setVideoAllCallBack(PlayerStateListener callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsSeekEnabled(boolean isSeekEnabled) {
        mIsSeekEnabled = isSeekEnabled;
    }

    public void changeUiToPreparingShow() {
        if (mStartButton != null) {
            mStartButton.setVisibility(View.INVISIBLE);
        }
    }

    /** Opens the source with the options in IjkConfig; onPrepared or onError follows on the main thread. */
    public void startPlayLogic() {
        if (mVideoManager.player != null) {
            mVideoManager.player.release();
        }
        IjkPlayerManager manager = new IjkPlayerManager();
        manager.initVideoPlayer(mUrl, IjkConfig.getInstance().options);
        mVideoManager.player = manager;
        mCurrentState = CURRENT_STATE_PREPAREING;
        new Thread(() -> {
            try {
                ((tv.danmaku.ijk.media.player.IjkMediaPlayer) manager.getMediaPlayer()).prepare();
                mainHandler.post(() -> {
                    if (mVideoManager.player == manager) {
                        onPrepared();
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> onError(-1, 0));
            }
        }, "gsy-prepare").start();
    }

    public void onPrepared() {
        mCurrentState = CURRENT_STATE_PLAYING;
        GSYTextureView render = new GSYTextureView(getContext());
        mTextureView = new RenderProxy(new RenderHolder(render));
        ViewGroup surface = findViewById(libraryId("surface_container"));
        (surface != null ? surface : this).addView(render, 0, new LayoutParams(-1, -1));
        ((tv.danmaku.ijk.media.player.IjkMediaPlayer) mVideoManager.player.getMediaPlayer()).start();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayPrepared();
        }
    }

    public void onError(int what, int extra) {
        mCurrentState = CURRENT_STATE_ERROR;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaybackEvent();
        }
    }

    public void onAutoCompletion() {
        onCompletion();
    }

    public void onCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaybackEvent();
        }
    }

    /** Fork: the stream's camera layout changed. */
    public void onKVideoStreamChanged(int event, int deviceType) {
    }

    public void release() {
        if (mVideoManager.player != null) {
            mVideoManager.player.release();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                touchDoubleUp(null);
            } else {
                startPlayLogic();
            }
        } else if (v == getFullscreenButton()) {
            startWindowFullscreen(getContext(), false, true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a lift reaches onClickUiToggle here; GSYVideoPlayer also turns drags on the surface
        // into seeking, volume and brightness changes.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onClickUiToggle(event);
        }
        return false;
    }

    protected void onClickUiToggle(MotionEvent e) {
    }

    /** Pauses a playing source and resumes a paused one. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mVideoManager.player == null) {
            return;
        }
        tv.danmaku.ijk.media.player.IjkMediaPlayer player =
                (tv.danmaku.ijk.media.player.IjkMediaPlayer) mVideoManager.player.getMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            player.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            player.start();
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Any move more sideways than up or down means seeking here, with no threshold, unlike
        // GSYVideoPlayer, which waits for a move past its threshold and otherwise changes
        // brightness or volume.
        mChangePosition = mIsSeekEnabled && absDeltaX > absDeltaY;
    }

    protected void showBrightnessDialog(float percent) {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    /** Captures the current frame of the render. */
    public void taskShotPic(GSYVideoShotListener listener, boolean high) {
        if (mTextureView == null) {
            return;
        }
        View view = mTextureView.renderHolder.getRenderView();
        Bitmap bitmap = view instanceof GSYTextureView ? ((GSYTextureView) view).getBitmap() : null;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                    high ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        listener.getBitmap(bitmap);
    }

    /** Shows a copy of this player (its class's (Context, Boolean) constructor) over the activity's content. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // context, actionBar and statusBar are ignored here; GSYVideoPlayer hides the action bar
        // and status bar when they are true.
        Activity activity = (Activity) getActivityContext();
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mUrl = mUrl;
        full.mVideoManager = mVideoManager;
        full.mTextureView = mTextureView;
        full.mCurrentState = mCurrentState;
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(full, new LayoutParams(-1, -1));
        content.addView(frame, new LayoutParams(-1, -1));
        mFullPlayer = full;
        resolveFullVideoShow(activity, full, frame);
        return full;
    }

    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        gsyVideoPlayer.setVisibility(View.VISIBLE);
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        vp.removeView(oldF);
    }
}
