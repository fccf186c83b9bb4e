/*
 * Each analyze call first checks the view's showing flag and the frame interval, then toBitmap
 * converts the frame and compress crops, scales, rotates and encodes it. State is shared through
 * CameraView's fields (lastFrameTime, frameIndex, sizes, quality, listeners) and through Kotlin
 * ObjectRefs handed in by the caller, so the reused bitmap and the last error outlive a single
 * call. Every frame is closed in finally, whether it was used, skipped or failed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.dalronex.usmartgo.widget.CameraView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Ref;

/**
 * CameraView's analyzer: while the preview shows, takes at most fps frames a second, turns each
 * YUV_420_888 frame into a bitmap, scales it to the view's frame size, turns it by the page's
 * rotation and hands it to the data listener as JPEG at the view's quality. Once a second the
 * frame-info listener gets the frames sent in that second.
 */
public final class AnalyzerCallback implements ImageAnalysis.Analyzer {
    public final CameraView view;
    public final Ref.ObjectRef lastError;
    /**
     * The ARGB bitmap that toBitmap reuses while the frame size stays the same, and replaces when
     * the size changes.
     */
    public final Ref.ObjectRef frameBitmap;
    public final Ref.ObjectRef lastCapture;
    /**
     * Start of the current one-second counting window, in elapsedRealtime milliseconds; it stays 0
     * until the first frame is sent.
     */
    public long secondStart;

    public AnalyzerCallback(CameraView view, Ref.ObjectRef lastError, Ref.ObjectRef frameBitmap, Ref.ObjectRef lastCapture) {
        this.view = view;
        this.lastError = lastError;
        this.frameBitmap = frameBitmap;
        this.lastCapture = lastCapture;
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            CameraView view = this.view;
            if (!view.showing) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // At most one frame is kept per 1000/fps ms, and an fps below 1 counts as 1, so there
            // is no division by zero; e.g. fps 15 gives 66 ms, so a frame 50 ms after the last is
            // skipped. The first frame, with lastFrameTime 0, always passes.
            if (view.lastFrameTime != 0L && now - view.lastFrameTime < 1000L / Math.max(1, view.fps)) {
                return;
            }
            // Stored before encoding, so a frame that then fails still counts toward the interval.
            view.lastFrameTime = now;
            byte[] jpeg = compress(toBitmap(image), view.previewWidth, view.previewHeight, view.orientation, view.jpegQuality);
            FrameDataListener dataListener = view.onDataListener;
            if (dataListener != null) {
                dataListener.onData(jpeg);
            }
            // Counts the frames sent in the current window; it is reported and reset below.
            view.frameIndex++;
            // When a second or more has passed, the window ends: its count is reported and reset,
            // and this frame's time starts the next window. At a steady 10 fps each report is
            // about 10.
            if (now - secondStart >= 1000L) {
                FrameDataListener infoListener = view.frameInfoListener;
                // On the first pass secondStart is 0, so no report goes out for a window that
                // never had a start.
                if (infoListener != null && secondStart != 0L) {
                    infoListener.onFrameInfo(view.frameIndex, view.previewWidth, view.previewHeight);
                }
                secondStart = now;
                view.frameIndex = 0;
            }
        } catch (Throwable e) {
            // A failing frame is dropped; the same error is logged once.
            if (lastError.element == null || !String.valueOf(lastError.element).equals(String.valueOf(e))) {
                Log.e("CameraView", "frame dropped", e);
            }
            lastError.element = e;
        } finally {
            // CameraX delivers no further frames until this one is closed, so finally closes it on
            // every return and on every error.
            image.close();
        }
    }

    /** The frame as ARGB, the bitmap kept between frames of one size. */
    public Bitmap toBitmap(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = (Bitmap) frameBitmap.element;
        // A new bitmap is made only when the frame size changes, so frames of one size share one
        // allocation.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frameBitmap.element = bitmap;
        }
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        // In YUV_420_888, planes 0, 1 and 2 are Y, U and V. Strides are read from the planes
        // because rows may be padded and the chroma samples may be interleaved.
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yBuffer.get(y * yRow + x * yPixel) & 0xff;
                // Chroma is subsampled 2x2, so pixel (x, y) reads the U/V sample at (x/2, y/2);
                // e.g. pixel (5, 3) reads chroma row 1, column 2.
                int uvIndex = (y / 2) * uvRow + (x / 2) * uvPixel;
                int u = (uBuffer.get(uvIndex) & 0xff) - 128;
                int v = (vBuffer.get(uvIndex) & 0xff) - 128;
                // Full-range YUV-to-RGB; e.g. luma 100, u 0, v 50 gives r = 100 + 70 = 170, g =
                // 100 - 35 = 65, b = 100.
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Keeps a channel within 0..255; e.g. -12 becomes 0 and 300 becomes 255.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /** Centre-crops the frame to the asked aspect, scales it to width x height, turns it by rotation degrees. */
    public static byte[] compress(Bitmap frame, int width, int height, int rotation, int quality) {
        // Trace: a 640x480 frame sent at 320x320 has ratio 1.33 > 1.0, so the crop width becomes
        // 480; the 480x480 centre, starting at x 80, is then scaled by 320/480. Max(1, ...) keeps
        // the crop at least one pixel for extreme ratios.
        float targetRatio = (float) width / height;
        int cropWidth = frame.getWidth();
        int cropHeight = frame.getHeight();
        if ((float) cropWidth / cropHeight > targetRatio) {
            cropWidth = Math.max(1, (int) (cropHeight * targetRatio));
        } else {
            cropHeight = Math.max(1, (int) (cropWidth / targetRatio));
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / cropWidth, (float) height / cropHeight);
        // The rotation comes after the scaling, so at 90 or 270 degrees the output's width and
        // height are swapped.
        matrix.postRotate(rotation);
        Bitmap scaled = Bitmap.createBitmap(frame, (frame.getWidth() - cropWidth) / 2, (frame.getHeight() - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // createBitmap may return the source itself; the source is toBitmap's reused bitmap, so
        // only a distinct bitmap is recycled.
        if (scaled != frame) {
            scaled.recycle();
        }
        return out.toByteArray();
    }
}
