/*
 * Runs one of several short coroutine bodies, chosen by caseIndex, that act on screens, players
 * and files. They rotate a call image, start replay playback or show its placeholder, show a
 * toast, open a floating camera view, toggle a camera preview, set up a float player's source,
 * write text to a file, or pass a flag to a callback. invoke builds a fresh copy through create,
 * which casts data and capturedArg to the types that case needs, and then runs invokeSuspend on it
 * with Unit. Each case first checks the incoming result and then acts on the two captured values,
 * and none of the cases suspends.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;

import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer;
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig;
import com.dalronex.kiwiotbaselib.jsbridge.vo.SetMediaRequest;
import com.dalronex.kiwiotbaselib.openapi.result.StreamMedia;
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult;
import com.dalronex.usmartgo.common.jsinterface.PlayerInterface;
import com.dalronex.usmartgo.databinding.DeviceCallActivityBinding;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.ui.main.MainFragment;
import com.dalronex.usmartgo.ui.player.LockReplayActivity;
import com.dalronex.usmartgo.vo.Event;
import com.dalronex.usmartgo.widget.CameraView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Objects;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

// Suspend block shared by several screens; caseIndex selects which body runs.
public final class ObserverNotifyBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body run by create, invoke and invokeSuspend. Values 0 and 4 to 10 pick a case,
     * and any other value (1 to 3 among them: the live-view screen's cases, in
     * ObserverNotifyBlockUnbuilt) runs the default branch, which create rebuilds as 11.
     */
    public final int caseIndex;
    /**
     * The second captured value, fixed at construction. Its type depends on caseIndex: an
     * activity, a camera config, a player bridge, a media request, text or a BooleanRef.
     */
    public final Object capturedArg;
    /**
     * The first captured value. It is not final because case 4's create stores the incoming value
     * here after building the block; the two-argument constructor leaves it null until then.
     */
    public Object data;

    /**
     * The arity 2 passed to the superclass matches Function2, and completion is the continuation
     * handed on with the block.
     */
    public ObserverNotifyBlock(Object data, Object capturedArg, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.data = data;
        this.capturedArg = capturedArg;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int caseIndex = this.caseIndex;
        Object capturedArg = this.capturedArg;
        switch (caseIndex) {
            case 0:
                return new ObserverNotifyBlock((Event) this.data, (DeviceCallActivity) capturedArg, completion, 0);
            case 4:
                {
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
                return new ObserverNotifyBlock((Uri) this.data, (PlayerInterface) capturedArg, completion, 8);
            case 9:
                return new ObserverNotifyBlock((PlayerInterface) this.data, (SetMediaRequest) capturedArg, completion, 9);
            case 10:
                return new ObserverNotifyBlock((Ref.ObjectRef) this.data, (String) capturedArg, completion, 10);
            default:
                return new ObserverNotifyBlock((Function1) this.data, (Ref.BooleanRef) capturedArg, completion, 11);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ((ObserverNotifyBlock) create((VideoStreamResult) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 9:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 10:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ((ObserverNotifyBlock) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int caseIndex = this.caseIndex;
            Integer previousIndex = null;
            // player stays null unless case 9 finds one already on the bridge, in which case that
            // player is reused.
            FloatVideoPlayer player = null;
            boolean fallback = false;
            Unit unit = Unit.INSTANCE;
            Object capturedArg = this.capturedArg;
            switch (caseIndex) {
                case 0:
                    {
                        // throwOnFailure rethrows the stored exception when result holds a
                        // failure, so a failed resume never reaches the case body. Every case does
                        // this before acting on its captured values.
                        ResultKt.throwOnFailure(result);
                        Event event = (Event) this.data;
                        // Only orientation 1 rotates the image, and 1 * 90.0F gives 90 degrees.
                        // Any other orientation leaves the current rotation as it is.
                        if (event.getImage().getOrientation() == 1) {
                            DeviceCallActivityBinding binding = ((DeviceCallActivity) capturedArg).binding;
                            // An unset binding is passed by name to
                            // PlayerStateUtil.throwUninitialized, and the throw null ends the
                            // branch in any case; later binding reads repeat this check.
                            if (binding == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            binding.devCallImage.setRotation(event.getImage().getOrientation() * 90.0F);
                        }
                        return unit;
                    }
                case 4:
                    {
                        LockReplayActivity activity = (LockReplayActivity) capturedArg;
                        // In case 4, data holds the stream result that create stored from the
                        // incoming value.
                        VideoStreamResult streamResult = (VideoStreamResult) this.data;
                        ResultKt.throwOnFailure(result);
                        StreamMedia media = streamResult.getMedia();
                        // Playback needs non-null media whose first component is a non-empty
                        // string. Null media or an empty first component take the else branch,
                        // which shows the thumbnail layout and hides the start button instead.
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
                            // The secret is assigned first, then setUp, then startFisheyePlayback; keep
                            // this order.
                            replayPlayer.secretKey = secret;
                            Log.d("kvideo_player", "setsource " + uri);
                            replayPlayer.setUp(uri, false, LockReplayPlayer.sCacheDir, "DemoTest");
                            // The binding is read and checked again before playback starts, so an
                            // unset binding at this point still fails the same way.
                            ReplayBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding2.player).startFisheyePlayback();
                        } else {
                            ReplayBinding binding = activity.binding;
                            if (binding == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding.player).getThumbImageViewLayout().setVisibility(View.VISIBLE);
                            ReplayBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                PlayerStateUtil.throwUninitialized("binding");
                                throw null;
                            }
                            ((LockReplayPlayer) binding2.player).getStartButton().setVisibility(View.GONE);
                        }
                        return unit;
                    }
                case 5:
                    ResultKt.throwOnFailure(result);
                    // The toast appears only when a Uri was captured; a null Uri ends the case
                    // without any message. The toast text is a fixed string.
                    if ((Uri) this.data != null) {
                        Toast.makeText((LockReplayActivity) capturedArg, "\u5df2\u4fdd\u5b58\u5230\u624b\u673a\u76f8\u518c", 0)
                                .show();
                    }
                    return unit;
                case 6:
                    {
                        ResultKt.throwOnFailure(result);
                        MainFragment fragment = (MainFragment) this.data;
                        // requireActivity throws IllegalStateException when the fragment is not
                        // attached, so this case must run while the fragment is attached.
                        FragmentActivity activity = fragment.requireActivity();
                        EasyFloat.Builder floatBuilder = new EasyFloat.Builder(activity);
                        FloatConfig floatConfig = floatBuilder.config;
                        CameraConfig config = (CameraConfig) capturedArg;
                        Integer fps = config.getFps();
                        Float width = config.getWidth();
                        Float height = config.getHeight();
                        // Missing config values fall back to 15 fps and a 320 by 480 size. Sizes
                        // that are present are truncated to int, so a width of 320.9 becomes 320.
                        // The rotation is passed through as given.
                        CameraView cameraView = new CameraView(Objects.requireNonNull(fragment.requireContext()),
                                new CameraOptions(fps != null ? fps.intValue() : 15,
                                new Size(width != null ? (int) width.floatValue() : 320,
                                height != null ? (int) height.floatValue() : 480),
                                config.getRotate()));
                        FloatViewCallback invokeView = new FloatViewCallback(fragment, 5);
                        // The camera view becomes the floating window's content. The window is
                        // shown only on the current activity, is draggable, and is tagged before
                        // builder.show displays it.
                        floatConfig.setLayoutView(cameraView);
                        floatConfig.setInvokeView(invokeView);
                        floatConfig.setShowPattern(ShowPattern.CURRENT_ACTIVITY);
                        floatConfig.setSidePattern(SidePattern.RESULT_HORIZONTAL);
                        floatConfig.setGravity(8388613);
                        floatConfig.setOffsetPair(new Pair(0, 200));
                        floatConfig.setDragEnable(true);
                        floatConfig.setFloatTag("dalronex_camera");
                        floatBuilder.show();
                        return unit;
                    }
                case 7:
                    {
                        ResultKt.throwOnFailure(result);
                        CameraView cameraView = (CameraView) this.data;
                        Boolean value = ((CameraConfig) capturedArg).getValue();
                        // A null value falls back to fallback, which is always false here, so a
                        // config without a value turns the preview off.
                        cameraView.switchPreview(value != null ? value.booleanValue() : fallback);
                        return unit;
                    }
                case 8:
                    ResultKt.throwOnFailure(result);
                    if ((Uri) this.data != null) {
                        Toast.makeText(((PlayerInterface) capturedArg).getContext(), "\u5df2\u4fdd\u5b58\u5230\u624b\u673a\u76f8\u518c", 0).show();
                    }
                    return unit;
                case 9:
                    {
                        SetMediaRequest request = (SetMediaRequest) capturedArg;
                        ResultKt.throwOnFailure(result);
                        // In case 9, data is the player bridge that holds any existing player and
                        // its listeners.
                        PlayerInterface bridge = (PlayerInterface) this.data;
                        FloatVideoPlayer existing = bridge.getPlayer();
                        if (existing != null) {
                            player = existing;
                        }
                        // When no player exists, a new one is built on the bridge's context, which
                        // must be an Activity or the cast fails. The new player gets the bridge's
                        // screenshot and download listeners and orientation handling, and is
                        // stored back on the bridge so later calls reuse it.
                        if (player == null) {
                            Activity activity = (Activity) bridge.getContext();
                            player = new FloatVideoPlayer(activity);
                            player.setShotPicListener(bridge.getShotPicListener());
                            player.setDownloadClickListener(bridge.getDownloadListener());
                            player.setOrientationUtils(new OrientationUtils(activity, player));
                            bridge.setPlayer(player);
                        }
                        // Live sources set only the uri and secret. Other sources first set
                        // customDuration, which is 10 when the request has no duration, and only
                        // then call setSource.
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
                        ResultKt.throwOnFailure(result);
                        // target.element must already hold a File. If it is null, the call to
                        // getParentFile fails.
                        Ref.ObjectRef target = (Ref.ObjectRef) this.data;
                        // file and outputFile both come from target.element, so they name the same
                        // file.
                        File file = (File) target.element;
                        File outputFile = (File) target.element;
                        File parentFile = file.getParentFile();
                        // Parent directories are created only when missing, and the result of
                        // mkdirs is ignored. If mkdirs fails, the error shows up when
                        // FileOutputStream cannot open the file.
                        if (parentFile != null && !parentFile.exists()) {
                            File outputParent = outputFile.getParentFile();
                            if (outputParent != null) {
                                outputParent.mkdirs();
                            }
                        }
                        String text = (String) capturedArg;
                        // The text is encoded as UTF-8 and replaces any existing content, because
                        // the stream is opened without append.
                        Charset charset = Charsets.UTF_8;
                        FileOutputStream stream = new FileOutputStream(outputFile);
                        try {
                            stream.write(text.getBytes(charset));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(stream, e);
                            }
                        }
                        stream.close();
                        return unit;
                    }
                default:
                    {
                        ResultKt.throwOnFailure(result);
                        ((Function1) this.data).invoke(((Ref.BooleanRef) capturedArg).element);
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns, because it throws the original throwable itself. Its
            // RuntimeException return type only lets it appear in a throw statement.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a case-4 block holding only the activity. data stays null until create assigns the
     * incoming stream result.
     */
    public ObserverNotifyBlock(LockReplayActivity activity, Continuation completion) {
        super(2, completion);
        this.caseIndex = 4;
        capturedArg = activity;
    }

    /**
     * The cast to T is erased at run time, so any throwable, checked or not, is thrown as it is,
     * and callers need no throws clause for it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
