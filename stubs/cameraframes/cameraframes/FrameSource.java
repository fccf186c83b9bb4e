/*
 * Stand-in for the phone's camera, which Robolectric hasn't: hands an analyzer one still frame
 * (YUV_420_888, as CameraX's ImageAnalysis does) made from a grey image: its luminance plane and two
 * half-size chroma planes with no colour.
 */
package cameraframes;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.impl.TagBundle;

import java.nio.ByteBuffer;

public final class FrameSource implements ImageProxy, ImageProxy.PlaneProxy {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private Rect cropRect;

    public FrameSource(byte[] luminance, int width, int height) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        cropRect = new Rect(0, 0, width, height);
    }

    public void handTo(ImageAnalysis.Analyzer analyzer) {
        analyzer.analyze(this);
    }

    /**
     * close does nothing here, whereas closing a CameraX analysis frame releases its image.
     */
    @Override public void close() {}
    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect; }
    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getHeight() { return height; }
    @Override public int getWidth() { return width; }
    @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[]{this, new Chroma(), new Chroma()}; }
    /**
     * This gives null here, whereas CameraX analysis frames wrap a media Image.
     */
    @Override public Image getImage() { return null; }
    @Override public int getRowStride() { return width; }
    @Override public int getPixelStride() { return 1; }
    @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luminance); }

    /** A chroma plane of a grey frame: every sample 128, a quarter the luminance plane's size. */
    private final class Chroma implements PlaneProxy {
        private final byte[] samples = new byte[((width + 1) / 2) * ((height + 1) / 2)];

        Chroma() {
            java.util.Arrays.fill(samples, (byte) 128);
        }

        @Override public int getRowStride() { return (width + 1) / 2; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(samples); }
    }

    @Override
    public ImageInfo getImageInfo() {
        // The timestamp and rotation are fixed at 0 here.
        return ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, new Matrix(), 0);
    }
}
