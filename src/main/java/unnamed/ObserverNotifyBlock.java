package unnamed;

import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer;
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig;
import com.dalronex.kiwiotbaselib.jsbridge.vo.SetMediaRequest;
import com.dalronex.kiwiotbaselib.openapi.result.StreamMedia;
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.ui.main.MainFragment;
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;
import com.dalronex.usmartgo.ui.player.LockReplayActivity;
import com.dalronex.usmartgo.vo.Event;
import com.dalronex.usmartgo.widget.CameraView;
import com.lzf.easyfloat.data.FloatConfig;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Objects;

// Suspend block shared by several screens; caseIndex selects which body runs.
public final class ObserverNotifyBlock extends SuspendBlock implements BinaryFunction {
    /**
     * Selects the body run by create, invoke and invokeSuspend. Values 0 to 10 pick a case, and
     * any other value runs the default branch, which create rebuilds as 11.
     */
    public final int caseIndex;
    public final Object capturedArg;
    public Object data;

    /**
     * The types of data and capturedArg must match the casts of the case chosen by caseIndex, or
     * the block fails with a ClassCastException when it runs.
     */
    public ObserverNotifyBlock(Object data, Object capturedArg, ResumeHandle completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.data = data;
        this.capturedArg = capturedArg;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        int caseIndex = this.caseIndex;
        Object capturedArg = this.capturedArg;
        switch (caseIndex) {
            case 0:
                return new ObserverNotifyBlock((Event) this.data, (DeviceCallActivity) capturedArg, completion, 0);
            case 1:
                return new ObserverNotifyBlock((LockLivePlayerActivity) this.data, (AudioState) capturedArg, completion, 1);
            case 2:
                return new ObserverNotifyBlock((TwoWayVideoInfo) this.data, (LockLivePlayerActivity) capturedArg, completion, 2);
            case 3:
                return new ObserverNotifyBlock((VideoSizeInfo) this.data, (LockLivePlayerActivity) capturedArg, completion, 3);
            case 4:
                {
                    // This constructor fixes caseIndex to 4 and leaves data null, so data must be
                    // assigned before the block runs.
                    ObserverNotifyBlock block = new ObserverNotifyBlock((LockReplayActivity) capturedArg, completion);
                    block.data = value;
                    return block;
                }
            case 5:
                return new ObserverNotifyBlock((Uri) this.data, (LockReplayActivity) capturedArg, completion, 5);
            case 6:
                return new ObserverNotifyBlock((MainFragment) this.data, (CameraConfig) capturedArg, completion, 6);
            case 7:
                return new ObserverNotifyBlock((CameraView) this.data, (CameraConfig) capturedArg, completion, 7);
            case 8:
                return new ObserverNotifyBlock((Uri) this.data, (FloatPlayerBridge) capturedArg, completion, 8);
            case 9:
                return new ObserverNotifyBlock((FloatPlayerBridge) this.data, (SetMediaRequest) capturedArg, completion, 9);
            case 10:
                return new ObserverNotifyBlock((WindowPolicy) this.data, (String) capturedArg, completion, 10);
            default:
                return new ObserverNotifyBlock((EffectAction) this.data, (SnapshotState) capturedArg, completion, 11);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int caseIndex = this.caseIndex;
        l53 unit = l53.a;
        switch (caseIndex) {
            case 0:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ((ObserverNotifyBlock) create((VideoStreamResult) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 9:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 10:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int caseIndex = this.caseIndex;
            Integer previousIndex = null;
            FloatVideoPlayer player = null;
            boolean fallback = false;
            l53 unit = l53.a;
            Object capturedArg = this.capturedArg;
            switch (caseIndex) {
                case 0:
                    {
                        xy1.y0(result);
                        Event event = (Event) this.data;
                        // Rotation is applied only when the orientation is exactly 1, so the image
                        // is only ever turned by 1 * 90 = 90 degrees.
                        if (event.getImage().getOrientation() == 1) {
                            DeviceCallBinding binding = ((DeviceCallActivity) capturedArg).binding;
                            // throwUninitialized is expected to throw; the throw null after it
                            // only runs if it returns.
                            if (binding == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            binding.callImage.setRotation(event.getImage().getOrientation() * 90.0F);
                        }
                        return unit;
                    }
                case 1:
                    {
                        xy1.y0(result);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) this.data;
                        AudioState audioState = (AudioState) capturedArg;
                        activity.audioState.setValue(audioState);
                        return unit;
                    }
                case 2:
                    {
                        xy1.y0(result);
                        TwoWayVideoInfo twoWayVideoInfo = (TwoWayVideoInfo) this.data;
                        Objects.toString(twoWayVideoInfo);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) capturedArg;
                        // The new info is stored before the match check, so reloadPlayer already
                        // sees it.
                        activity.twoWayVideoInfo.setValue(twoWayVideoInfo);
                        // The player reloads only when the two-way info does not match the current
                        // size info.
                        if (!VideoInfoMatcher.match(twoWayVideoInfo, (VideoSizeInfo) activity.videoSizeInfo.getValue()).matches) {
                            activity.reloadPlayer();
                        }
                        return unit;
                    }
                case 3:
                    {
                        xy1.y0(result);
                        VideoSizeInfo videoSizeInfo = (VideoSizeInfo) this.data;
                        Objects.toString(videoSizeInfo);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) capturedArg;
                        ObservableValue sizeState = activity.videoSizeInfo;
                        // The previous index is read before setValue, because comparing after the
                        // update would always find the sizes equal.
                        VideoSizeInfo previous = (VideoSizeInfo) sizeState.getValue();
                        if (previous != null) {
                            previousIndex = new Integer(previous.sizeIndex);
                        }
                        sizeState.setValue(videoSizeInfo);
                        Integer targetIndex = (Integer) activity.targetSizeIndex.getValue();
                        // The target-size callback runs before the reload check, and both can fire
                        // on one notification.
                        if (targetIndex != null && targetIndex.intValue() == videoSizeInfo.sizeIndex) {
                            activity.onTargetSizeReached();
                        }
                        // Only a change of index triggers a reload. For example, a previous index
                        // of 1 and a new index of 2 reload the player. The first notification
                        // never reloads, because there is no previous value.
                        if (previousIndex != null && previousIndex.intValue() != videoSizeInfo.sizeIndex) {
                            activity.reloadPlayer();
                        }
                        return unit;
                    }
                case 4:
                    {
                        LockReplayActivity activity = (LockReplayActivity) capturedArg;
                        VideoStreamResult streamResult = (VideoStreamResult) this.data;
                        xy1.y0(result);
                        StreamMedia media = streamResult.getMedia();
                        // Playback needs media whose first component is non-empty. Otherwise the
                        // thumbnail is shown (0 is VISIBLE) and the start button is hidden (8 is
                        // GONE).
                        if (media != null && (media.component1().length() == 0 ? null : media) != null) {
                            ReplayBinding binding = activity.binding;
                            if (binding == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            LockReplayPlayer replayPlayer = (LockReplayPlayer) binding.player;
                            String uri = streamResult.getMedia().getUri();
                            String secret = streamResult.getMedia().getSecret();
                            streamResult.getMedia().getDuration_millis();
                            // The secret is assigned first, then setUp, then startPlayback; keep
                            // this order.
                            replayPlayer.secret = secret;
                            Log.d("kvideo_player", "setsource " + uri);
                            replayPlayer.setUp(uri, false, LockReplayPlayer.cacheDir, "DemoTest");
                            ReplayBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding2.player).startPlayback();
                        } else {
                            ReplayBinding binding = activity.binding;
                            if (binding == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding.player).getThumbImageViewLayout().setVisibility(0);
                            ReplayBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding2.player).getStartButton().setVisibility(8);
                        }
                        return unit;
                    }
                case 5:
                    xy1.y0(result);
                    // The fixed toast text is shown only when a Uri was produced; a null Uri shows
                    // nothing. A duration of 0 is Toast.LENGTH_SHORT.
                    if ((Uri) this.data != null) {
                        Toast.makeText((LockReplayActivity) capturedArg, "\u5df2\u4fdd\u5b58\u5230\u624b\u673a\u76f8\u518c", 0)
                                .show();
                    }
                    return unit;
                case 6:
                    {
                        xy1.y0(result);
                        MainFragment fragment = (MainFragment) this.data;
                        // requireActivity throws IllegalStateException if the fragment is not
                        // attached.
                        FragmentActivity activity = fragment.requireActivity();
                        ServiceClient floatBuilder = new ServiceClient(activity, 9);
                        FloatConfig floatConfig = (FloatConfig) floatBuilder.config;
                        CameraConfig config = (CameraConfig) capturedArg;
                        Integer fps = config.getFps();
                        Float width = config.getWidth();
                        Float height = config.getHeight();
                        // Missing settings fall back to 15 fps and a 320x480 size. Float sizes are
                        // truncated toward zero, so 320.9 becomes 320.
                        CameraView cameraView = new CameraView(Objects.requireNonNull(fragment.requireContext()),
                                new CameraOptions(fps != null ? fps.intValue() : 15,
                                new Size(width != null ? (int) width.floatValue() : 320,
                                height != null ? (int) height.floatValue() : 480),
                                config.getRotate()));
                        FloatViewCallback invokeView = new FloatViewCallback(fragment, 5);
                        floatConfig.setLayoutView(cameraView);
                        floatConfig.setInvokeView(invokeView);
                        floatConfig.setShowPattern(ShowMode.CURRENT_ACTIVITY);
                        floatConfig.setSidePattern(SideMode.RESULT_HORIZONTAL);
                        // 8388613 is Gravity.END.
                        floatConfig.setGravity(8388613);
                        floatConfig.setOffsetPair(new ParseResult(0, 200));
                        floatConfig.setDragEnable(true);
                        floatConfig.setFloatTag("dalronex_camera");
                        floatBuilder.show();
                        return unit;
                    }
                case 7:
                    {
                        xy1.y0(result);
                        CameraView cameraView = (CameraView) this.data;
                        Boolean value = ((CameraConfig) capturedArg).getValue();
                        // A null switch value is treated as false.
                        cameraView.switchPreview(value != null ? value.booleanValue() : fallback);
                        return unit;
                    }
                case 8:
                    xy1.y0(result);
                    if ((Uri) this.data != null) {
                        Toast.makeText(((FloatPlayerBridge) capturedArg).activity, "\u5df2\u4fdd\u5b58\u5230\u624b\u673a\u76f8\u518c", 0).show();
                    }
                    return unit;
                case 9:
                    {
                        SetMediaRequest request = (SetMediaRequest) capturedArg;
                        xy1.y0(result);
                        FloatPlayerBridge bridge = (FloatPlayerBridge) this.data;
                        // An existing player on the bridge is reused. A new one is created and
                        // stored at most once, and listeners and orientation handling are attached
                        // only at that point.
                        FloatVideoPlayer existing = bridge.player;
                        if (existing != null) {
                            player = existing;
                        }
                        if (player == null) {
                            FragmentActivity activity = bridge.activity;
                            player = new FloatVideoPlayer(activity);
                            player.setShotPicListener(bridge.shotPicListener);
                            player.setDownloadClickListener(bridge.downloadClickListener);
                            player.setOrientationUtils(new OrientationUtils(activity, player));
                            bridge.player = player;
                        }
                        // Live sources take only the uri and secret. Other sources first set
                        // customDuration, which defaults to 10 when the request has none.
                        if (request.isLive()) {
                            player.setSource(request.getUri(), request.getSecret());
                        } else {
                            String uri = request.getUri();
                            String secret = request.getSecret();
                            Integer duration = request.getDuration();
                            player.customDuration = duration != null ? duration.intValue() : 10;
                            player.setSource(uri, secret);
                        }
                        return unit;
                    }
                case 10:
                    {
                        // Writes the text to the file, creating missing parent directories first.
                        xy1.y0(result);
                        WindowPolicy target = (WindowPolicy) this.data;
                        // file and outputFile both come from target.value, so they name the same
                        // file.
                        File file = (File) target.value;
                        File outputFile = (File) target.value;
                        File parentFile = file.getParentFile();
                        // Parent directories are created only when missing. The mkdirs result is
                        // ignored, so a failure surfaces when the stream opens.
                        if (parentFile != null && !parentFile.exists()) {
                            File outputParent = outputFile.getParentFile();
                            if (outputParent != null) {
                                outputParent.mkdirs();
                            }
                        }
                        String text = (String) capturedArg;
                        Charset charset = CharsetConstants.defaultCharset;
                        // The file is opened for overwrite, not append. The stream closes exactly
                        // once: through closeWith before the error is rethrown, or at the normal
                        // close after a successful write.
                        FileOutputStream stream = new FileOutputStream(outputFile);
                        try {
                            StreamTextUtil.writeText(stream, text, charset);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CommonUtil.closeWith(stream, e);
                            }
                        }
                        stream.close();
                        return unit;
                    }
                default:
                    {
                        xy1.y0(result);
                        ((EffectAction) this.data).invoke(((SnapshotState) capturedArg).value);
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from case 10, pass through undeclared.
            throw rethrow(thrown);
        }
    }

    public ObserverNotifyBlock(LockReplayActivity activity, ResumeHandle completion) {
        super(2, completion);
        this.caseIndex = 4;
        capturedArg = activity;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The return type
        // only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
