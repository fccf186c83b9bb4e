/*
 * Click handler for the full-screen QR scan screen, where mode picks the action. Mode 0 toggles
 * the scanner's torch and sets the flashlight view's selected state to match; any other mode
 * finishes the activity.
 */
package unnamed;

import android.view.View;

import androidx.camera.core.Camera;

import com.dalronex.usmartgo.ui.qrcode.FullScreenQRCodeScanActivity;

public final class ScanActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final FullScreenQRCodeScanActivity activity;

    public ScanActivityClickListener(FullScreenQRCodeScanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int i = this.mode;
        FullScreenQRCodeScanActivity activityData = this.activity;
        switch (i) {
            case 0:
                QrCodeScanner scanner = activityData.scanner;
                // Nothing happens when the activity has no scanner yet.
                if (scanner != null) {
                    boolean torchOn = scanner.isTorchOn();
                    QrCodeScanner currentScanner = activityData.scanner;
                    // The new state is the inverse of what isTorchOn reported, and the view's
                    // selected state follows it even when the camera has no flash unit.
                    boolean enable = !torchOn;
                    Camera camera = currentScanner.camera;
                    // Only toggle the torch when the camera reports a flash unit.
                    if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
                        currentScanner.camera.getCameraControl().enableTorch(enable);
                    }
                    View view2 = activityData.flashlightView;
                    if (view2 != null) {
                        view2.setSelected(enable);
                    }
                }
                return;
            default:
                activityData.finish();
                return;
        }
    }
}
