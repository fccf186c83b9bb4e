/*
 * Starts MainActivity with one front camera registered with the shadow CameraManager, the camera
 * permission granted and the policy flag already stored. It then calls the page's common
 * JavaScript interface directly with configVideo JSON. Each call drains the main looper and looks
 * up the float window registered as dalronex_camera, whose layout view is the CameraView. A
 * made-up luminance frame is handed to the view's image-analysis analyzer, and the JPEGs it emits
 * are collected through a FrameDataListener to check size, crop, hiding and shutdown. Static
 * registries and singletons are cleared after each test because they outlive the activity.
 */
package com.dalronex.usmartgo.widget;

import static com.dalronex.usmartgo.MainLooperWait.awaitMainFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.ImageAnalysis;
import androidx.lifecycle.Lifecycle;

import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface;
import com.dalronex.usmartgo.ui.main.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cameraframes.FrameSource;
import unnamed.Closer;
import unnamed.FloatWindowRegistry;
import unnamed.FrameDataListener;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** The page's configVideo (start, toggle, stop) through MainFragment: the floating phone-camera preview and its frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraViewTest {
    private KJavaScriptInterface common;
    /**
     * A blocking queue, so frames delivered off the main thread can be awaited with a timeout;
     * poll returns null when the timeout passes.
     */
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        // Stores policy=true in the USmartGo preferences before the activity starts; commit writes
        // it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE)
                .edit().putBoolean("policy", true).commit();
        // Set before the activity is built and cleared in resetProcessState.
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html");
        // The phone's front camera, as the device reports it.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = shadowOf(front);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        characteristics.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        characteristics.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        characteristics.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // 640x480 is offered in every format and matches the frame the test feeds in later;
        // 320x240 is a second PRIVATE size.
        Size size = new Size(640, 480);
        characteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(ImageFormat.PRIVATE, new Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, size)
                .addOutputSize(0x21 /* JPEG as the HAL names it: BLOB */, size).build());
        Application app = RuntimeEnvironment.getApplication();
        // Registered as camera id 1 before the activity is built, so it is the only camera the app
        // can find.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for MainFragment, then reads the interface registered on its bridge web view under
        // dalronexAndroid/common.
        MainFragment fragment = awaitMainFragment(activity);
        common = (KJavaScriptInterface) shadowOf(fragment.getBridgeWebview()).getJavascriptInterface("dalronexAndroid/common");
    }

    @After
    public void resetProcessState() {
        // Float windows, the Sonic singletons and the active web view are static and outlive the
        // activity, so each is reset for the next test.
        FloatWindowRegistry.windows.clear();
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        Closer.activeWebView = null;
        System.clearProperty("usmartgo.policy_url");
    }

    private CameraView configVideo(String json) {
        // The callback name cb is passed through; the test never reads what is sent back.
        common.configVideo(json, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no window is registered under dalronex_camera, as after stop.
        return FloatWindowRegistry.get("dalronex_camera") == null ? null
                : (CameraView) FloatWindowRegistry.get("dalronex_camera").config.getLayoutView();
    }

    @Test
    public void startShowsTheFloatingCameraWithJpegFramesOfTheAskedSizeToggleHidesItStopEndsIt() throws Exception {
        // Asks for 160x240 output at 10 fps with no rotation.
        CameraView view = configVideo("{\"cmd\":\"start\",\"rotate\":0,\"fps\":10,\"width\":160,\"height\":240}");
        assertTrue(view.isAttachedToWindow());
        // The listener is set after start, so only frames handed in after this point are
        // collected.
        view.setOnDataGetListener(new FrameDataListener() {
            @Override
            public void onData(byte[] jpeg) {
                frames.add(jpeg);
            }
        });
        // A tap on the card shows the live preview.
        ((ViewGroup) view.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // showing is the view's own flag, and the preview becomes VISIBLE along with it.
        assertTrue(view.showing);
        assertEquals(View.VISIBLE, view.previewView.getVisibility());

        // The camera's frame: 640x480, the left half black, the right half white.
        byte[] luminance = new byte[640 * 480];
        for (int i = 0; i < luminance.length; i++) {
            luminance[i] = (byte) (i % 640 < 320 ? 0 : 255);
        }
        // The analysis use case is taken at index 1 of the bound use cases, and its analyzer from
        // the private mSubscribedAnalyzer field.
        ImageAnalysis analysis = (ImageAnalysis) view.cameraConfig.getUseCases().get(1);
        new FrameSource(luminance, 640, 480).handTo(ReflectionHelpers.getField(analysis, "mSubscribedAnalyzer"));
        // Waits up to 5 s for the first JPEG; a timeout yields null and the decode below fails.
        byte[] jpeg = frames.poll(5, TimeUnit.SECONDS);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(160, frame.getWidth());
        // Worked crop: 160x240 is 2:3, so from 480 rows the crop is 480*2/3 = 320 columns wide,
        // columns 160 to 479, then halved to 160x240. Output x=20 maps to source column 200, which
        // is black, and x=140 maps to column 440, which is white.
        assertEquals(240, frame.getHeight());
        // The centre crop keeps both halves: black on the left, white on the right.
        assertTrue(Color.red(frame.getPixel(20, 120)) < 40);
        // Both test pixels lie far from the edge at output column 80, and the 40 and 215
        // thresholds leave room for JPEG compression noise.
        assertTrue(Color.red(frame.getPixel(140, 120)) > 215);

        // Hiding with value false keeps frames coming, only empty ones, as the next check shows.
        configVideo("{\"cmd\":\"toggle\",\"rotate\":0,\"value\":false}");
        assertFalse(view.showing);
        assertEquals(View.GONE, view.previewView.getVisibility());
        // While hidden, the receiver gets empty frames.
        assertEquals(0, frames.poll(5, TimeUnit.SECONDS).length);

        // stop removes the float window, so configVideo returns null.
        assertNull(configVideo("{\"cmd\":\"stop\",\"rotate\":0}"));
        assertFalse(view.isAttachedToWindow());
        assertEquals(Lifecycle.State.DESTROYED, view.getLifecycle().getCurrentState());
        // 200 ms lets any frame already in flight arrive before the queue is cleared; after that
        // no frame may come within 300 ms.
        Thread.sleep(200);
        frames.clear();
        assertNull(frames.poll(300, TimeUnit.MILLISECONDS));
    }
}
