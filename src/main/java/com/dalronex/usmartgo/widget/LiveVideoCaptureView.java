/*
 * Shows a rounded, elevated camera preview card for two-way video and manages the capture session
 * around it. start validates the CaptureConfig, marks the session active and has bindCamera bind a
 * preview use case and an image-analysis use case, whose analyzer runs on its own thread.
 * compressFrame crops, scales, mirrors and rotates a camera frame into a JPEG whose quality adapts
 * to output size. stop unbinds the camera, sends one empty frame at once, then repeats it every
 * 100ms on a second thread. sequence invalidates older sends, and lock serialises the active flag
 * and frame delivery across threads.
 */
package com.dalronex.usmartgo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CaptureRequest;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.AnalysisConfig;
import unnamed.AnalysisUseCase;
import unnamed.AndroidUtils;
import unnamed.ArrayUtil;
import unnamed.AspectRatioSelection;
import unnamed.CameraFrame;
import unnamed.CameraSelection;
import unnamed.CameraUseCase;
import unnamed.CaptureCameraProvider;
import unnamed.CaptureConfig;
import unnamed.CaptureErrorRunnable;
import unnamed.CaptureOptionKeys;
import unnamed.CaptureViewRunnable;
import unnamed.CaptureViewTouchListener;
import unnamed.Closer;
import unnamed.ConfigBuilder;
import unnamed.ConfigOptions;
import unnamed.EffectAction;
import unnamed.Failure;
import unnamed.FrameListener;
import unnamed.FrameRepeatTask;
import unnamed.FrameSender;
import unnamed.ImageUtils;
import unnamed.IntHolder;
import unnamed.Option;
import unnamed.OutputConfig;
import unnamed.OverridePriority;
import unnamed.PreviewImplementationMode;
import unnamed.PreviewScaleType;
import unnamed.PreviewUseCase;
import unnamed.ProviderFuture;
import unnamed.ResolutionSelection;
import unnamed.ResultUtil;
import unnamed.TaskCallback;
import unnamed.Unit;

public final class LiveVideoCaptureView extends FrameLayout {
    public static final int STABLE;


    public final PreviewView previewView;


    /**
     * The provider-future listener and error reports from worker threads run on this main-thread
     * executor.
     */
    public final Executor mainExecutor;
    /**
     * Two single-thread executors: one receives analysis callbacks, the other runs the trailing
     * frame task; both are shut down on detach.
     */
    public final ScheduledExecutorService analysisExecutor;
    public final ScheduledExecutorService frameExecutor;

    /**
     * Guards the active and sessionStartTime updates in start and stop, and the whole of
     * deliverFrame.
     */
    public final Object lock;
    public volatile boolean active;
    public volatile boolean destroyed;
    public volatile long sessionStartTime;
    /**
     * Generation counter that every cancelFrameTask and every sending stop bumps; deliverFrame
     * drops any call whose captured value no longer matches.
     */
    public volatile int sequence;
    public volatile ScheduledFuture<?> frameTask;
    /**
     * Set by the first reported error; later errors are ignored while it stays true.
     */
    public boolean errorReported;
    public CaptureConfig captureConfig;
    public FrameListener frameListener;
    public EffectAction errorListener;

    public LockLivePlayerActivity hostActivity;
    public final ProviderFuture cameraProviderFuture;
    public CaptureCameraProvider cameraProvider;
    public PreviewUseCase preview;
    public AnalysisUseCase imageAnalysis;
    /**
     * JPEG quality for the next encode, starting at 35 and kept within 15..45 by compressFrame.
     */
    public int jpegQuality;

    public float touchStartX;
    public float touchStartY;
    public float touchLastX;
    public float touchLastY;
    public boolean dragging;
    public final float touchSlop;
    public LiveVideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mainExecutor = AndroidUtils.getMainExecutor(context);

        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // getClass() serves as a null check on each executor.
        newSingleThreadScheduledExecutor.getClass();
        this.analysisExecutor = newSingleThreadScheduledExecutor;
        ScheduledExecutorService newSingleThreadScheduledExecutor2 = Executors.newSingleThreadScheduledExecutor();
        newSingleThreadScheduledExecutor2.getClass();
        this.frameExecutor = newSingleThreadScheduledExecutor2;
        this.lock = new Object();

        PreviewView view = new PreviewView(context);
        view.setScaleType(PreviewScaleType.FILL_CENTER);
        view.setImplementationMode(PreviewImplementationMode.COMPATIBLE);
        view.setClickable(false);
        this.previewView = view;
        CaptureCameraProvider defaultProvider = CaptureCameraProvider.INSTANCE;

        this.cameraProviderFuture = AndroidUtils.getCameraProviderFuture(context);

        this.jpegQuality = 35;

        // 缓存拖动阈值
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();

        // UI 框与拖拽手势处理
        setClipToOutline(true);
        
        // Rounded rectangle with an 18dp corner, near-opaque dark fill and a 1dp translucent white
        // border. With clip-to-outline set above, the preview is clipped to these corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((float) (18 * getResources().getDisplayMetrics().density));
        drawable.setColor(0xE6181818);
        drawable.setStroke((int) (1 * getResources().getDisplayMetrics().density), 0x99FFFFFF);
        setBackground(drawable);
        
        // The preview fills the card (-1 is MATCH_PARENT), and the card stays hidden until start.
        addView(this.previewView, new FrameLayout.LayoutParams(-1, -1));
        setVisibility(View.GONE);
        setElevation((float) (12 * getResources().getDisplayMetrics().density));

        // The same kind of touch handler goes on the card and on the preview, so touches landing
        // on the preview still reach it.
        setOnTouchListener(new CaptureViewTouchListener(this, 1));
        this.previewView.setOnTouchListener(new CaptureViewTouchListener(this, 1));

        this.cameraProviderFuture.addListener(new CaptureViewRunnable(this, 5), this.mainExecutor);
    }
    public final void bindCamera() {
        // Each missing precondition returns without changing anything, so a later call can still
        // bind once the provider, host or config is present.
        if (!active || destroyed) return;
        CaptureCameraProvider provider = this.cameraProvider;
        if (provider == null) return;
        LockLivePlayerActivity mainActivity = this.hostActivity;
        if (mainActivity == null) return;
        
        CaptureConfig captureConfig = this.captureConfig;
        if (captureConfig == null) return;
        
        CaptureConfig config = captureConfig;
        // These are the same limits start checks: positive size and frame rate, and rotation as
        // 0..3 quarter turns. Here, though, a bad config returns without reporting an error.
        if (config.width <= 0 || config.height <= 0 || config.rotation < 0 || config.rotation >= 4 || config.frameRate <= 0) {
            config = null;
        }
        
        if (config == null) return;
        
        // Old use cases are unbound and the previous analyzer cleared before new ones are built,
        // so only one pair is bound at a time.
        unbindUseCases();
        AnalysisUseCase previousAnalysis = this.imageAnalysis;
        if (previousAnalysis != null) {
            previousAnalysis.clearAnalyzer();
        }

        // 创建绑定给预览视图的用例
        ConfigBuilder previewBuilder = new ConfigBuilder(5);
        PreviewUseCase previewUseCase = previewBuilder.build();
        previewUseCase.setSurfaceProvider(this.previewView.getSurfaceProvider());

        AspectRatioSelection aspectRatio = AspectRatioSelection.DEFAULT;
        // Resolution choice combines the default aspect ratio with a filter built from the config.
        TaskCallback resolutionFilter = new TaskCallback(config, 10);
        ResolutionSelection resolutionSelection = new ResolutionSelection(aspectRatio, null, resolutionFilter);

        ConfigBuilder analysisBuilder = new ConfigBuilder(3);
        analysisBuilder.options.insertOption(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0);
        analysisBuilder.options.insertOption(AnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 1);
        analysisBuilder.options.insertOption(AnalysisConfig.OPTION_IMAGE_ROTATION_ENABLED, Boolean.TRUE);
        analysisBuilder.options.insertOption(OutputConfig.OPTION_RESOLUTION_SELECTOR, resolutionSelection);

        // 锁定目标帧率区间
        CaptureRequest.Key<Range<Integer>> fpsKey = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;
        // A range with equal ends pins auto-exposure to exactly the configured rate, so 15 gives
        // [15, 15]; ALWAYS_OVERRIDE makes this value win over other settings of the option.
        Range<Integer> fpsRange = new Range<>(config.frameRate, config.frameRate);
        Option fpsOption = CaptureOptionKeys.optionOf(fpsKey);
        analysisBuilder.options.insertOptionWithPriority(fpsOption, OverridePriority.ALWAYS_OVERRIDE, fpsRange);

        AnalysisConfig analysisConfig = new AnalysisConfig(ConfigOptions.from(analysisBuilder.options));

        // Validation runs outside the try below, so anything it throws goes to the caller instead
        // of reportError.
        OutputConfig.validateConfig(analysisConfig);

        AnalysisUseCase analysis = new AnalysisUseCase(analysisConfig);
        analysis.setAnalyzer(this.analysisExecutor, new TaskCallback(this, 11));

        // The fields are set before binding so that unbindUseCases in the failure path finds them.
        this.preview = previewUseCase;
        this.imageAnalysis = analysis;

        Object result;
        try {
            CameraSelection selection = CameraSelection.DEFAULT;
            selection.getClass();
            // Binding uses the host activity and the default camera selection; any throwable
            // becomes a Failure value instead of propagating.
            result = provider.bind(mainActivity, selection, previewUseCase, analysis);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        
        Throwable error = ResultUtil.exceptionOrNull(result);
        if (error != null) {
            // On failure the analyzer and both use cases are released before the error is
            // reported.
            analysis.clearAnalyzer();
            unbindUseCases();
            reportError(error);
        }
    }
    public final void cancelFrameTask() {
        // Bumping sequence first makes a queued or running repeat drop out at its sequence check,
        // even when cancel comes too late.
        this.sequence++;
        
        ScheduledFuture<?> task = this.frameTask;
        if (task != null) {
            // false leaves a run in progress uninterrupted; the sequence check is relied on
            // instead.
            task.cancel(false);
        }
        this.frameTask = null;
    }
    public final void deliverFrame(int expectedSequence, long viewEpochMs) {
        synchronized (this.lock) {
            // Proceeds only when not destroyed, not active and with the caller's sequence still
            // current, that is, after stop and before the next start or cancel.
            if (this.destroyed || this.active || this.sequence != expectedSequence) {
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Milliseconds since viewEpochMs on the elapsedRealtime clock, clamped to
            // Integer.MAX_VALUE before the cast: a start 250ms ago gives 250.
            long epochOffsetMs = elapsedRealtime - viewEpochMs;
            int epochAgeMs = (int) (epochOffsetMs > 2147483647L ? 2147483647L : epochOffsetMs);
            
            Object result;
            try {
                FrameListener frameListener = this.frameListener;
                if (frameListener != null) {
                    // The payload is empty and the timestamp is wall-clock seconds. frameListener
                    // must be a FrameSender; a failed cast is caught and reported like any other
                    // error.
                    byte[] emptyFrame = new byte[0];
                    int timestampSeconds = (int) (System.currentTimeMillis() / 1000L);
                    ((FrameSender) frameListener).sendFrame(epochAgeMs, emptyFrame, timestampSeconds);
                    result = Unit.INSTANCE;
                } else {
                    // Having no listener is not an error, because a null result carries no
                    // exception.
                    result = null;
                }
            } catch (Throwable th) {
                result = new Failure(th);
            }
            
            Throwable error = ResultUtil.exceptionOrNull(result);
            if (error != null) {
                // Errors are passed to the main thread instead of being reported from this worker
                // thread while it holds the lock.
                mainExecutor.execute(new CaptureErrorRunnable(this, error, 0));
            }
        }
    }
    public final byte[] compressFrame(CameraFrame frame, CaptureConfig config) throws IOException {
        Bitmap bitmap = ImageUtils.toBitmap(frame);
        float targetWidth = (float) config.width;
        float targetHeight = (float) config.height;
        float targetRatio = targetWidth / targetHeight;
        float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        
        int newWidth;
        int newHeight;
        int x;
        int y;
        
        // A wider frame keeps its full height and loses its sides. For 1280x720 into 640x480
        // (ratio 1.333), the width becomes (int)(720*1.333) = 960 and x = (1280-960)/2 = 160.
        if (bitmapRatio > targetRatio) {
            newWidth = bitmap.getHeight();
            int coerceAtLeast = (int) (((float) newWidth) * targetRatio);
            if (coerceAtLeast < 1) {
                coerceAtLeast = 1;
            }
            newHeight = newWidth;
            newWidth = coerceAtLeast;
            y = 0;
            x = (bitmap.getWidth() - newWidth) / 2;
        } else {
            // A taller or equal frame keeps its full width and loses top and bottom. For 480x640
            // into 640x480, the height becomes 360 and y = 140; both branches keep the crop at
            // least 1px.
            newWidth = bitmap.getWidth();
            int coerceAtLeast2 = (int) (((float) newWidth) / targetRatio);
            x = 0;
            if (coerceAtLeast2 < 1) {
                coerceAtLeast2 = 1;
            }
            y = (bitmap.getHeight() - coerceAtLeast2) / 2;
            newHeight = coerceAtLeast2;
        }
        
        Matrix matrix = new Matrix();
        // The negative X scale mirrors while resizing the crop to the config size: 960x720 to
        // 640x480 gives -0.667 and 0.667. Rotation is config.rotation quarter turns, so 1 means 90
        // degrees.
        matrix.postScale(-(((float) config.width)) / ((float) newWidth), ((float) config.height) / ((float) newHeight));
        matrix.postRotate((float) (config.rotation * 90));
        
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight, matrix, true);
        rotatedBitmap.getClass();
        
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (rotatedBitmap != bitmap) bitmap.recycle();
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        
        byte[] encodedBytes;
        try {
            if (!rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, this.jpegQuality, byteArrayOutputStream)) {
                throw new IllegalStateException("Unable to compress the camera frame");
            }
            encodedBytes = byteArrayOutputStream.toByteArray();
            
            // 根据编码后大小在 15 到 45 之间调整 JPEG 质量
            if (encodedBytes.length > 28000) {
                // The change applies to later frames, not this one: a 30000-byte frame at quality
                // 35 sets 30 for the next encode.
                int newQuality = this.jpegQuality - 5;
                this.jpegQuality = newQuality < 15 ? 15 : newQuality;
            } else if (encodedBytes.length < 10000) {
                int newQuality2 = this.jpegQuality + 5;
                this.jpegQuality = newQuality2 > 45 ? 45 : newQuality2;
            }
            
            rotatedBitmap.recycle();
        } catch (Throwable th4) {
            // On failure the stream is closed with the original error kept, and that error is
            // rethrown.
            Closer.closeFinally(byteArrayOutputStream, th4);
            throw th4;
        }
        byteArrayOutputStream.close();
        return encodedBytes;
    }
    public final void reportError(Throwable th) {
        if (this.errorReported) return;
        // After destroy, errors are dropped without setting the flag.
        if (this.destroyed) return;
        this.errorReported = true;
        
        EffectAction effectAction = this.errorListener;
        if (effectAction != null) {
            effectAction.invoke(th);
        }
    }
    public final void start(LockLivePlayerActivity lockLivePlayerActivity) {
        if (this.destroyed) return;
        
        CaptureConfig captureConfig = this.captureConfig;
        // A missing or invalid config is reported through the error listener, and nothing is
        // bound.
        if (captureConfig == null || captureConfig.width <= 0 || captureConfig.height <= 0 || captureConfig.rotation < 0 || captureConfig.rotation >= 4 || captureConfig.frameRate <= 0) {
            reportError(new IllegalArgumentException("Invalid two-way video capture config"));
            return;
        }
        
        // Cancelling first stops a trailing frame task left by an earlier stop before the new
        // session begins.
        cancelFrameTask();
        this.hostActivity = lockLivePlayerActivity;
        
        // Set under the lock, so a deliverFrame on the frame thread either finishes before the
        // session starts or sees active and returns.
        synchronized (this.lock) {
            this.active = true;
            this.sessionStartTime = 0L;
        }
        
        setVisibility(View.VISIBLE);
        // Binding has no effect until the camera provider and host are available.
        bindCamera();
    }
    public final void stop() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean wasActive;
        long startTime;
        
        synchronized (this.lock) {
            wasActive = this.active;
            long existingStartTime = this.sessionStartTime;
            // A stored start time is used only if it is positive; otherwise the current
            // elapsedRealtime is used, so the reported age starts near zero.
            Long valIfPositive = existingStartTime > 0 ? Long.valueOf(existingStartTime) : null;
            startTime = valIfPositive == null ? elapsedRealtime : valIfPositive;
            this.active = false;
            this.sessionStartTime = 0L;
        }
        
        // Frames are sent only when a session was running; a repeated stop finds active false and
        // only tears down the camera.
        if (wasActive && !this.destroyed) {
            cancelFrameTask();
            // Sequence is bumped again after the cancel and then captured, so the immediate send
            // and the scheduled task share one generation that any later cancel invalidates.
            this.sequence++;
            int currentSeq = this.sequence;
            
            deliverFrame(currentSeq, startTime);
            
            long startMs = 100;
            IntHolder attempt = new IntHolder();
            attempt.value = 1;
            // Repeats every 100ms after a 100ms delay, with an attempt counter starting at 1,
            // until cancelFrameTask cancels it or shutdown of frameExecutor ends it.
            this.frameTask = this.frameExecutor.scheduleWithFixedDelay(new FrameRepeatTask(this, currentSeq, startTime, attempt), startMs, startMs, TimeUnit.MILLISECONDS);
        }
        
        // Camera teardown happens whether or not a session was active.
        setVisibility(View.GONE);
        AnalysisUseCase analysis = this.imageAnalysis;
        if (analysis != null) {
            analysis.clearAnalyzer();
        }
        
        unbindUseCases();
        this.preview = null;
        this.imageAnalysis = null;
    }
    public final void unbindUseCases() {
        // Only non-null use cases go to the provider, and with none there is no call.
        ArrayList useCases = ArrayUtil.filterNotNull(new CameraUseCase[]{this.preview, this.imageAnalysis});
        if (!useCases.isEmpty()) {
            try {
                CaptureCameraProvider provider = this.cameraProvider;
                if (provider != null) {
                    provider.unbind((CameraUseCase[]) useCases.toArray(new CameraUseCase[0]));
                }
            } catch (Throwable th2) {
                // 解绑失败时忽略
            }
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        // stop() runs before super so the camera is released and the last frame is sent while the
        // view is still in its detached teardown. The view is then done: its two worker threads
        // end (which also cancels the trailing frame task) and a later start() does nothing.
        stop();
        this.destroyed = true;
        this.analysisExecutor.shutdown();
        this.frameExecutor.shutdown();
        super.onDetachedFromWindow();
    }
    /**
     * The listener gets at most one error while errorReported stays set; errors from frame
     * delivery arrive on the main thread.
     */
    public final void setErrorListener(EffectAction effectAction) {
        this.errorListener = effectAction;
    }
    public final void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }
    public LiveVideoCaptureView(Context context) {
        this(context, null);
    }

    static {
        STABLE = 0;
    }
}
