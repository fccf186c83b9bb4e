/*
 * Dispatches on the mode fixed at construction; only mode 4 has work, and every other mode returns
 * at once. bindCamera builds both use cases with one shared aspect-ratio strategy and a separate
 * target size for each. Preview frames go to the preview view's surface provider and analysis
 * frames to the barcode analyzer on its own executor. The bound camera is stored back on the
 * scanner, and every failure is logged and swallowed.
 */
package unnamed;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.king.logx.LogX;

/**
 * Runs one of the scanner's steps, picked by its mode. Mode 4: once the camera provider is ready,
 * binds the preview and the barcode analysis, at the resolutions startCamera chose, to the screen's
 * lifecycle on the back camera.
 */
public final class ScanCallbackAdapter implements Runnable {
    private final QrCodeScanner scanner;
    private final int mode;

    public ScanCallbackAdapter(QrCodeScanner scanner, int mode) {
        this.scanner = scanner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
                bindCamera();
                return;
            default:
        }
    }

    private void bindCamera() {
        try {
            // get blocks until the provider future completes. A failed or interrupted future
            // throws into the catch below.
            ProcessCameraProvider provider = scanner.cameraProviderFuture.get();
            MutableResolutionStrategySwipeLayout sizes = scanner.resolutionConfig;
            Preview preview = new Preview.Builder()
                    .setResolutionSelector(selector(sizes, sizes.previewSize))
                    .build();
            preview.setSurfaceProvider(scanner.previewView.getSurfaceProvider());
            // STRATEGY_KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so
            // decoding always works on the newest frame and never queues.
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setResolutionSelector(selector(sizes, sizes.analysisSize))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
            analysis.setAnalyzer(scanner.barcodeAnalyzer.executor, scanner.barcodeAnalyzer);
            // unbindAll removes every use case bound through this provider, including those from
            // an earlier bind, before the new pair is bound.
            provider.unbindAll();
            // The returned Camera is kept on the scanner for later calls.
            scanner.camera = provider.bindToLifecycle(scanner.lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
        } catch (Exception e) {
            LogX.e(e);
        }
    }

    /**
     * The size is a target, not a fixed value. With FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
     * CameraX takes the closest supported size above it, or failing that the closest below.
     */
    private static ResolutionSelector selector(MutableResolutionStrategySwipeLayout sizes, android.util.Size size) {
        return new ResolutionSelector.Builder()
                .setAspectRatioStrategy(sizes.aspectRatio)
                .setResolutionStrategy(new ResolutionStrategy(size,
                        ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
                .build();
    }
}
