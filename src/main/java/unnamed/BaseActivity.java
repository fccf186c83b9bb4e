/*
 * Hosts a full-screen QR scan screen. onCreate inflates the layout, wires the preview, viewfinder
 * and flashlight views into a QrCodeScanner, configures it and calls startCamera. startCamera
 * works out preview and analysis sizes from the display once, then binds the camera. If the camera
 * permission is missing, it requests it with request code 134 instead. The answer comes back to
 * onRequestPermissionsResult, which either re-enters startCamera or finishes the activity. The
 * scanner created in onCreate is the state all these paths share, and onDestroy tears down its
 * sensor listener, analyzer and camera bindings before the superclass runs.
 */
package unnamed;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.king.logx.LogX;
import com.king.view.viewfinderview.ViewfinderView;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.ui.qrcode.FullScreenQRCodeScanActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These public view and scanner fields are filled in onCreate through the subclass cast and
     * are null before then.
     */
    public ViewfinderView viewfinderView;
    public PreviewView previewView;
    public View flashlightView;
    public QrCodeScanner scanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);

        // Because of this cast, the base class only runs when the instance is a
        // FullScreenQRCodeScanActivity; any other subclass fails here with ClassCastException.
        FullScreenQRCodeScanActivity activity = (FullScreenQRCodeScanActivity) this;
        activity.viewfinderView = activity.findViewById(R.id.viewfinderView);
        activity.previewView = activity.findViewById(R.id.previewView);
        View flashlightView = activity.findViewById(R.id.ivFlashlight);
        activity.flashlightView = flashlightView;
        // The flashlight view is optional in the layout, so its click listener is attached only
        // when the view was found.
        if (flashlightView != null) {
            flashlightView.setOnClickListener(new ScanActivityClickListener(activity, 0));
        }

        QrCodeScanner scanner = new QrCodeScanner(activity, activity, activity.previewView);
        activity.scanner = scanner;
        // Later assignments overwrite earlier ones, so the config ends with scan mode QR_CODE,
        // torch enabled, zooming enabled and a frame ratio of 0.8.
        ScanConfigBuilder builder = new ScanConfigBuilder();
        builder.scanMode = ScanMode.DEFAULT;
        builder.zoomingAdjustEnable = true;
        builder.torchEnable = false;
        builder.frameRatio = 0.8f;
        builder.scanMode = ScanMode.QR_CODE;
        builder.torchEnable = true;
        ScanConfig scanConfig = new ScanConfig(builder);
        scanConfig.animationTracker = new AnimationTracker(1);
        scanner.scanConfig = scanConfig;
        // The orientation listener is switched on only when a flashlight view was wired into the
        // scanner.
        View scannerFlashlightView = scanner.flashlightView = activity.flashlightView;
        OrientationListener orientationListener = scanner.orientationListener;
        if (orientationListener != null) {
            orientationListener.enabled = scannerFlashlightView != null;
        }
        scanner.scanResultCallback = activity;
        BarcodeAnalyzer barcodeAnalyzer = scanner.barcodeAnalyzer;
        if (barcodeAnalyzer != null) {
            barcodeAnalyzer.enabled = true;
        }
        // The camera is started only after the scanner is fully configured, because startCamera
        // reads scanner state and may request permission instead of binding.
        activity.startCamera();

        activity.viewfinderView.setViewfinderStyle(1);
        ((ImageView) activity.findViewById(R.id.qr_close)).setOnClickListener(new ScanActivityClickListener(activity, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only answers to request code 134 from startCamera are handled. A CAMERA entry with
        // result 0, the platform's granted value, restarts the flow; a denial or a missing CAMERA
        // entry closes the screen.
        if (requestCode == 134) {
            int length = permissions.length;
            for (int i = 0; i < length; ++i) {
                String s = permissions[i];
                if ("android.permission.CAMERA".equals(s) && grantResults[i] == 0) {
                    startCamera();
                    return;
                }
            }
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Scanning is disabled first so no further results arrive, then the view reference is
        // dropped and the sensor listener is unregistered, but only when both the manager and the
        // sensor exist.
        QrCodeScanner scanner = this.scanner;
        if (scanner != null) {
            scanner.scanEnabled = false;
            scanner.flashlightView = null;
            OrientationListener orientationListener = scanner.orientationListener;
            if (orientationListener != null) {
                SensorManager sensorManager = orientationListener.sensorManager;
                if (sensorManager != null && orientationListener.sensor != null) {
                    sensorManager.unregisterListener(orientationListener);
                }
            }
            BarcodeAnalyzer barcodeAnalyzer = scanner.barcodeAnalyzer;
            if (barcodeAnalyzer != null) {
                barcodeAnalyzer.close();
            }
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = scanner.cameraProviderFuture;
            if (cameraProviderFuture != null) {
                try {
                    // get() waits if the provider future has not completed; any failure, including
                    // interruption, is logged and skipped so super.onDestroy still runs.
                    ProcessCameraProvider cameraController = cameraProviderFuture.get();
                    cameraController.unbindAll();
                } catch (Exception e) {
                    LogX.e(e);
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the scanner has not been created yet.
     */
    public final void startCamera() {
        final QrCodeScanner scanner = this.scanner;
        if (scanner != null) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                final AppCompatActivity activity = scanner.activity;
                // The size plan is computed once per scanner and reused, so a second call after a
                // permission grant does not recompute it.
                if (scanner.resolutionConfig == null) {
                    MutableResolutionStrategySwipeLayout swipeLayout = new MutableResolutionStrategySwipeLayout();
                    AspectRatioStrategy screenAspectRatioStrategy = AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY;
                    AspectRatioStrategy fallbackRule = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    LogX.d("displayMetrics: %dx%d", new Object[]{width, height});
                    // Portrait branch, where width is the short side. Example 1080x2400: the ratio
                    // is 2.222, nearer 16:9 (off by 0.444) than 4:3 (off by 0.889), so the 16:9
                    // strategy is chosen. The preview becomes 1080x2400, and because the width is
                    // not above 1080 the analysis uses min(1080, 720) = 720, giving 720x1600.
                    if (width < height) {
                        float displayMetricsRatio = (float) height / (float) width;
                        swipeLayout.previewShortSide = Math.min(width, 1080);
                        float abs = Math.abs(displayMetricsRatio - 1.3333334f);
                        float abs2 = Math.abs(displayMetricsRatio - 1.7777778f);
                        if (abs < abs2) {
                            swipeLayout.aspectRatio = fallbackRule;
                        } else {
                            swipeLayout.aspectRatio = screenAspectRatioStrategy;
                        }
                        swipeLayout.previewSize = new Size(swipeLayout.previewShortSide, Math.round(swipeLayout.previewShortSide * displayMetricsRatio));
                        // Short sides above 1080 are analysed at 1080 and others are capped at
                        // 720, so a 1080-wide screen analyses at 720 while a 1440-wide one
                        // analyses at 1080.
                        if (width > 1080) {
                            swipeLayout.analysisShortSide = 1080;
                        } else {
                            swipeLayout.analysisShortSide = Math.min(width, 720);
                        }
                        swipeLayout.analysisSize = new Size(swipeLayout.analysisShortSide, Math.round(swipeLayout.analysisShortSide * displayMetricsRatio));
                    } else {
                        swipeLayout.previewShortSide = Math.min(height, 1080);
                        float ratio = (float) width / (float) height;
                        if (Math.abs(ratio - 1.3333334f) < Math.abs(ratio - 1.7777778f)) {
                            swipeLayout.aspectRatio = fallbackRule;
                        } else {
                            swipeLayout.aspectRatio = screenAspectRatioStrategy;
                        }
                        swipeLayout.previewSize = new Size(Math.round(swipeLayout.previewShortSide * ratio), swipeLayout.previewShortSide);
                        if (height > 1080) {
                            swipeLayout.analysisShortSide = 1080;
                        } else {
                            swipeLayout.analysisShortSide = Math.min(height, 720);
                        }
                        swipeLayout.analysisSize = new Size(Math.round(swipeLayout.analysisShortSide * ratio), swipeLayout.analysisShortSide);
                    }
                    scanner.resolutionConfig = swipeLayout;
                }
                // The future is stored on the scanner so onDestroy can unbind through it; the
                // listener runs on the main executor once the provider is ready.
                ListenableFuture<ProcessCameraProvider> cameraProviderFuture = PermissionChecker.getCameraProviderFuture(activity);
                scanner.cameraProviderFuture = cameraProviderFuture;
                cameraProviderFuture.addListener(new ScanCallbackAdapter(scanner, 4), PermissionChecker.getMainExecutor(activity));
                return;
            }
            // Without permission, the request is logged and issued with code 134, and
            // onRequestPermissionsResult picks up the answer.
            String[] permissions = new String[]{"android.permission.CAMERA"};
            LogX.d("requestPermissions: %s", new Object[]{Arrays.toString(permissions)});
            PermissionChecker.requestPermissions(this, permissions, 134);
        }
    }
}
