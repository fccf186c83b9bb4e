/*
 * A front-camera card that shows either a placeholder image or a CameraX preview and serves as its
 * own LifecycleOwner. The constructor builds a preview use case and a YUV analysis use case pinned
 * to the configured frame rate. The analyzer runs on a single background thread and shares
 * callback holders with the session capture callback; once the camera provider future completes,
 * DispatchTask receives it on the main thread. switchPreview moves the registry to STARTED or
 * CREATED and swaps the visible child, while stopVideoStream destroys the registry, stops the
 * thread and closes the float tagged dalronex_camera.
 */
package com.dalronex.usmartgo.widget;

import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalronex.usmartgo.R;
import com.lzf.easyfloat.EasyFloat;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.Ref;
import unnamed.AnalyzerCallback;
import unnamed.CameraOptions;
import unnamed.CaptureCallbackImpl;
import unnamed.DispatchTask;
import unnamed.FrameDataListener;
import unnamed.FrameSampleTask;
import unnamed.SizeFilter;
import unnamed.ViewClickListener;

/**
 * 摄像头预览控件
 * </p>
 */
public final class CameraView extends FrameLayout implements LifecycleOwner {
    // 用例组
    public final UseCaseGroup cameraConfig;
    // 宽高
    public int previewWidth;
    public int previewHeight;
    // 图片画质
    public int jpegQuality;
    // 帧率
    public final int fpsLimit = 35;
    /**
     * Read once in the constructor to build the fixed AE range; calling setFps later changes only
     * this field, not that range.
     */
    public int fps;
    // 预览专用 View
    public final PreviewView previewView;
    // 占位图
    public final ImageView placeholderImage;
    // 是否展示
    public boolean showing;
    // 回调
    public FrameDataListener frameInfoListener;
    public FrameDataListener onDataListener;
    // 线程
    public final ExecutorService executor;
    // 定时器
    public Timer previewTimer;
    // 方向
    public final int orientation;
    // 生命周期
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * The registry starts in INITIALIZED; within this class, only switchPreview and
     * stopVideoStream move it.
     */
    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
    // FPS
    public int frameIndex;
    public long lastFrameTime;
    // 镜头选择
    public final CameraSelector cameraSelector;

    public CameraView(
             Context context,
             CameraOptions cameraViewConfig
    ) {
        super(context, null, 0);
        // 镜头选择
        cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
        // 线程池
        executor = Executors.newSingleThreadExecutor();
        // 初始化配置
        fps = cameraViewConfig.fps;
        // JPEG quality starts at 35 whatever the config holds; fps, size and orientation are
        // copied from the config.
        jpegQuality = 35;
        previewWidth = cameraViewConfig.size.getWidth();
        previewHeight = cameraViewConfig.size.getHeight();
        orientation = cameraViewConfig.orientation;
        // 创建一个CardView
        CardView cardView = new CardView(context);
        cardView.setUseCompatPadding(true);  // 添加默认内边距
        cardView.setCardElevation(10);       // 阴影高度
        cardView.setRadius(16);              // 圆角半径
        cardView.setPreventCornerOverlap(true);
        cardView.setOnClickListener(
                new ViewClickListener(this, 0)
        );
        // 预览窗
        previewView = new PreviewView(context);
        previewView.setVisibility(GONE);
        // 占位图片
        placeholderImage = new ImageView(context);
        placeholderImage.setImageResource(R.drawable.video);
        placeholderImage.setBackgroundColor(Color.parseColor("#a0d911"));
        placeholderImage.setVisibility(VISIBLE);
        placeholderImage.setPadding(40, 40, 40,40);
        // 设置布局参数
        CardView.LayoutParams imageParams = new CardView.LayoutParams(250, 160);
        // Sizes are raw pixels, 250x160 for the placeholder and 320x480 for the preview; both sit
        // in the card, and visibility decides which one shows.
        cardView.addView(placeholderImage, imageParams);
        // cardView 添加进当前
        CardView.LayoutParams previewParams = new CardView.LayoutParams(320, 480);
        cardView.addView(previewView, previewParams);
        this.addView(cardView);
        // CameraX参数
        Ref.ObjectRef frameInfoCallback = new Ref.ObjectRef();
        // frameInfoCallback is passed to both the capture callback and the analyzer, so the two
        // share one holder.
        Ref.ObjectRef bitmapConsumer = new Ref.ObjectRef();
        Ref.ObjectRef throwableConsumer = new Ref.ObjectRef();
        // CameraX预览角色
        Preview previewUseCase = new Preview.Builder().build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        // CameraX 分析角色
        ResolutionSelector sizeSelector = new ResolutionSelector.Builder().setResolutionFilter(new SizeFilter(this, 2)).build();
        ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
        analysisBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888);
        // Only the newest frame is kept, so frames that arrive while the analyzer is busy are
        // dropped rather than queued.
        analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
        analysisBuilder.setResolutionSelector(sizeSelector);
        // The analyzer receives images already rotated to the use case's target rotation.
        analysisBuilder.setOutputImageRotationEnabled(true);
        Camera2Interop.Extender options = new Camera2Interop.Extender<>(analysisBuilder);
        // A range with equal bounds asks auto-exposure to hold one rate; for example, fps 15 gives
        // [15,15].
        Range fpsRange = new Range<>(fps, fps);
        options.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        CaptureCallbackImpl captureCallback = new CaptureCallbackImpl(this, frameInfoCallback);
        options.setSessionCaptureCallback(captureCallback);
        ImageAnalysis analysisUseCase = analysisBuilder.build();
        analysisUseCase.setAnalyzer(executor, new AnalyzerCallback(this, throwableConsumer, bitmapConsumer, frameInfoCallback));
        // 创建UseCaseGroup 组
        cameraConfig = new UseCaseGroup.Builder().addUseCase(previewUseCase).addUseCase(analysisUseCase).build();
        // CameraX当前
        ListenableFuture<ProcessCameraProvider> cameraInstance = ProcessCameraProvider.getInstance(context);
        // The listener runs on the main thread once the provider future completes, whether or not
        // the preview has been shown yet.
        cameraInstance.addListener(
                new DispatchTask(this, 11, cameraInstance),
                ContextCompat.getMainExecutor(context)
        );
    }

    public final void switchPreview(boolean state) {
        if (state) {
            setShow(true);
            // Cancelling stops the placeholder sampling; the field keeps the cancelled timer, and
            // a repeated cancel has no effect.
            if (previewTimer != null) {
                previewTimer.cancel();
            }
            placeholderImage.setVisibility(GONE);
            previewView.setVisibility(VISIBLE);
            // With ON_START the registry reaches STARTED from either INITIALIZED or CREATED.
            this.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
        } else {
            setShow(false);
            placeholderImage.setVisibility(VISIBLE);
            previewView.setVisibility(GONE);
            this.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            // The counter restarts at zero each time the preview is hidden, before the new task is
            // scheduled.
            frameCounter = 0;
            // A new Timer is made each time the preview is hidden; any earlier one is cancelled
            // first, and it is cancelled again when the preview is shown.
            if (previewTimer != null) {
                previewTimer.cancel();
            }
            Timer timer = new Timer();
            FrameSampleTask timerTask = new FrameSampleTask(this, state);
            // Runs at once and then every 100 ms, about ten times a second, until cancelled.
            timer.schedule(timerTask, 0L, 100L);
            previewTimer = timer;
        }
    }

    /**
     * Ends the stream: the placeholder frames stop, the camera is released, the analyzer's thread
     * ends and the floating window (tag dalronex_camera) closes.
     */
    public final void stopVideoStream() {
        setShow(false);
        if (previewTimer != null) {
            previewTimer.cancel();
            previewTimer = null;
        }
        // Skipped when the registry never left INITIALIZED or is already DESTROYED, so a second
        // stop sends no second destroy.
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        // The executor is final and never recreated, so the analyzer cannot run again on this view
        // after a stop.
        executor.shutdown();
        EasyFloat.dismiss("dalronex_camera");
    }

    public final void setFps(int fps) {
        this.fps = fps;
    }

    public final void setFrameInfoListener(FrameDataListener cameraFrameInfoGetListener) {
        this.frameInfoListener = cameraFrameInfoGetListener;
    }

    public final void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public final void setOnDataGetListener(FrameDataListener cameraFrameDataGetListener) {
        this.onDataListener = cameraFrameDataGetListener;
    }

    /**
     * Only sets the flag; switchPreview is what changes visibility and the lifecycle.
     */
    public final void setShow(boolean b) {
        this.showing = b;
    }

    public final void setSize(Size size) {
        this.previewWidth = size.getWidth();
        this.previewHeight = size.getHeight();
        // FrameLayout params fit because the CardView parent is a FrameLayout; they replace the
        // 320x480 params set in the constructor.
        LayoutParams params = new LayoutParams(size.getWidth(), size.getHeight());
        previewView.setLayoutParams(params);
    }

    /**
     * 帧计数器
     */
    public int frameCounter;

}
