/*
 * Runs the QR scanner screen and checks its exits. A decoded code finishes it with RESULT_OK and
 * the text in SCAN_RESULT; the close button and a denied camera permission finish it without a
 * result. Frames are built from a ZXing QRCodeWriter matrix and fed straight to the scanner's
 * barcodeAnalyzer through FrameSource, so no real camera is involved. The torch test swaps the
 * scanner's camera for reflection proxies whose CameraControl records the first argument of each
 * call.
 */
package com.dalronex.usmartgo.ui.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.TorchState;
import androidx.lifecycle.MutableLiveData;

import com.dalronex.usmartgo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cameraframes.FrameSource;

@RunWith(RobolectricTestRunner.class)
public class FullScreenQRCodeScanActivityTest {

    private FullScreenQRCodeScanActivity open(boolean cameraGranted) {
        if (cameraGranted) {
            // Granted before the activity is built; without it the screen requests the permission
            // instead, which deniedCameraClosesScanner relies on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(FullScreenQRCodeScanActivity.class).setup().get();
    }

    @Test
    public void frameWithQrCodeEndsScannerWithTheCode() throws Exception {
        FullScreenQRCodeScanActivity activity = open(true);
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode("DEVICE-42", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The matrix is true for dark modules, written as 0, and false for light ones,
                // written as 255, giving a one-byte-per-pixel 240x240 luminance image with row y
                // at offset y*240.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        new FrameSource(frame, size, size).handTo(activity.scanner.barcodeAnalyzer);
        // The result is delivered through the main thread, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("DEVICE-42", shadow.getResultIntent().getStringExtra("SCAN_RESULT"));
        // Scanning is switched off after the first hit.
        assertFalse(activity.scanner.scanEnabled);
    }

    @Test
    public void closeButtonEndsScannerWithoutResult() {
        FullScreenQRCodeScanActivity activity = open(true);
        activity.findViewById(R.id.qr_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedCameraClosesScanner() {
        FullScreenQRCodeScanActivity activity = open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screen asks for the camera alone with request code 134, and the test hands that same
        // code back.
        assertEquals(134, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        activity.onRequestPermissionsResult(134, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void torchButtonSwitchesTorchOnlyWithFlashUnit() {
        FullScreenQRCodeScanActivity activity = open(true);
        List<Object> torch = new ArrayList<>();
        // A camera without a flash unit: the button still turns selected, but no torch call is
        // made.
        activity.scanner.camera = camera(false, torch);
        activity.flashlightView.performClick();
        assertTrue(activity.flashlightView.isSelected());
        assertTrue(torch.isEmpty());

        activity.scanner.camera = camera(true, torch);
        activity.flashlightView.performClick();
        // With a flash unit and the torch reported OFF, the click turns it on with a single
        // enableTorch(true).
        assertEquals(Collections.singletonList(true), torch);
    }

    /** A camera whose torch is off, with or without a flash unit, recording enableTorch calls. */
    private static Camera camera(boolean flashUnit, List<Object> torch) {
        // hasFlashUnit answers the flag; every other CameraInfo method, getTorchState included,
        // gets LiveData holding OFF.
        CameraInfo info = proxy(CameraInfo.class, (m, args) -> m.getName().equals("hasFlashUnit")
                ? flashUnit : new MutableLiveData<>(TorchState.OFF));
        // Records the first argument of whatever CameraControl method is called and returns null
        // in place of its result.
        CameraControl control = proxy(CameraControl.class, (m, args) -> {
            torch.add(args[0]);
            return null;
        });
        // getCameraInfo returns the info proxy, and every other Camera method returns the control
        // proxy.
        return proxy(Camera.class, (m, args) -> m.getName().equals("getCameraInfo") ? info : control);
    }

    /**
     * Narrows InvocationHandler to method and arguments, so the lambdas above need not take the
     * proxy itself.
     */
    private interface Body {
        Object call(java.lang.reflect.Method m, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Body body) {
        // Proxy.newProxyInstance can only build instances of interfaces, so type must be one.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> body.call(m, args)));
    }
}
