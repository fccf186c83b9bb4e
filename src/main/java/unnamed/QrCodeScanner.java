/*
 * Holds the scanner's shared state. The constructor builds the light listener and the analyzer,
 * and gives each this scanner so they can read its fields. The camera, the provider future, the
 * configs and the result screen start null and are assigned afterwards. isTorchOn works even while
 * the camera is still null.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.dalronex.usmartgo.ui.qrcode.FullScreenQRCodeScanActivity;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The scanner behind the QR-code screen: the camera it binds (preview and analysis), the analyzer
 * that decodes its frames, and the screen that gets the result.
 */
public final class QrCodeScanner {
    public final AppCompatActivity activity;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewView previewView;
    public final OrientationListener orientationListener;
    public final BarcodeAnalyzer barcodeAnalyzer;
    /**
     * Read by OrientationListener on every light reading; null means there is no button to toggle.
     */
    public View flashlightView;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public MutableResolutionStrategySwipeLayout resolutionConfig;
    public Camera camera;
    public ScanConfig scanConfig;
    public FullScreenQRCodeScanActivity scanResultCallback;
    /** Cleared once a result is handled or the screen goes, so no later frame is decoded. */
    public boolean scanEnabled = true;

    public QrCodeScanner(AppCompatActivity activity, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        // OrientationListener registers for the light sensor during this call, so readings can
        // arrive before flashlightView is set; its null check covers that case.
        orientationListener = new OrientationListener(this);
        barcodeAnalyzer = new BarcodeAnalyzer(this);
    }

    public boolean isTorchOn() {
        Integer state = camera == null ? null : camera.getCameraInfo().getTorchState().getValue();
        // A null camera, or a torch state with no value yet, counts as off. The Integer is unboxed
        // for the comparison only after the null check.
        return state != null && state == TorchState.ON;
    }
}
