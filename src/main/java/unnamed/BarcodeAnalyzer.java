/*
 * analyze decodes only while both this analyzer's enabled flag and the scanner's scanEnabled are
 * set, and it closes every frame. decode copies the Y plane into a tight width*height array, crops
 * the centred square, and limits the search to QR codes in QR mode before running
 * MultiFormatReader. The found points are shifted back into frame coordinates, and the ScanResult
 * is posted to the main thread. close turns decoding off and shuts down the executor.
 */
package unnamed;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the camera's analysis frames with zxing: the centred square of the frame that the
 * scan config's frameRatio gives, from the luminance plane. A code found goes to the scanner's
 * screen on the main thread.
 */
public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    private final QrCodeScanner scanner;
    private final MultiFormatReader reader = new MultiFormatReader();
    /** The thread the camera hands frames on. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Starts false, so nothing is decoded until a caller sets it; close sets it back to false.
     */
    public boolean enabled;

    public BarcodeAnalyzer(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            if (enabled && scanner.scanEnabled) {
                decode(image);
            }
        } finally {
            // Closing every frame, even a skipped one, lets CameraX deliver the next.
            image.close();
        }
    }

    private void decode(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] data = new byte[width * height];
        for (int row = 0; row < height; row++) {
            // Each row begins at row * rowStride, which can be wider than width because of
            // padding; copying width bytes per row drops that padding. E.g. width 640 with row
            // stride 704 skips 64 bytes per row.
            buffer.position(row * plane.getRowStride());
            buffer.get(data, row * width, width);
        }
        ScanConfig config = scanner.scanConfig;
        // E.g. a 640x480 frame with frameRatio 0.6 gives side 288, left 176 and top 96.
        int side = (int) (Math.min(width, height) * config.frameRatio);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no format hint, every format the reader knows is tried; QR mode limits the search
        // to QR codes.
        if (config.scanMode == ScanMode.QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        // decodeWithState uses the hints set here, and the map is rebuilt for each frame, so a
        // change of scan mode takes effect on the next frame.
        reader.setHints(hints);
        Result found;
        try {
            found = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, left, top, side, side, false))));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        // The points are found in the decoded square; the screen maps them from the whole frame.
        ResultPoint[] points = found.getResultPoints() == null ? new ResultPoint[0] : found.getResultPoints();
        ResultPoint[] framePoints = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            // E.g. with left 176 and top 96, a point at (10, 20) in the square becomes (186, 116)
            // in the frame.
            framePoints[i] = new ResultPoint(points[i].getX() + left, points[i].getY() + top);
        }
        Result result = new Result(found.getText(), found.getRawBytes(), framePoints, found.getBarcodeFormat());
        ScanResult scanResult = new ScanResult(result,
                new ImageSize(width, height, image.getImageInfo().getRotationDegrees()));
        // The result is built on the frame thread but handled on the main thread. The checks are
        // repeated there because scanning may have been turned off, or the callback cleared, while
        // the task waited in the queue.
        PermissionChecker.getMainExecutor(scanner.activity).execute(() -> {
            if (scanner.scanEnabled && scanner.scanResultCallback != null) {
                scanner.scanResultCallback.handleScanResult(scanResult);
            }
        });
    }

    /** Stops decoding and ends the frame thread. */
    public void close() {
        enabled = false;
        // shutdown lets a frame that is already running finish, but accepts no new tasks.
        executor.shutdown();
    }
}
