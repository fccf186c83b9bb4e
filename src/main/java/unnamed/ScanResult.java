/*
 * An immutable pair set at construction; both final fields hold whatever the caller passed, null
 * included.
 */
package unnamed;

import com.google.zxing.Result;

/** A decoded code and the size of the frame it was found in. */
public final class ScanResult {
    public final Result result;
    public final ImageSize imageSize;

    public ScanResult(Result result, ImageSize imageSize) {
        this.result = result;
        this.imageSize = imageSize;
    }
}
