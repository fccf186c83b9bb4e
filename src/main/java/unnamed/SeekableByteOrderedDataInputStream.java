/*
 * Adds seeking to an ordered data stream by marking the stream's start once and resetting to that
 * mark whenever a seek goes backwards.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends OrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(final InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            ErrorUtils.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        // Marking with Integer.MAX_VALUE as the read limit keeps the start reachable by reset.
        dataInputStream.mark(Integer.MAX_VALUE);
    }
    
    /**
     * Example: at position 10, seek(15) skips 5 bytes, while seek(4) resets to the start and skips
     * 4. The target is cast to int, so it must fit in an int.
     */
    public final void seek(long n) throws IOException {
        final int position = this.position;
        if (position > n) {
            this.position = 0;
            dataInputStream.reset();
        }
        else {
            n -= position;
        }
        this.skipFully((int)n);
    }

    public SeekableByteOrderedDataInputStream(final byte[] array) {
        super(array);
        dataInputStream.mark(Integer.MAX_VALUE);
    }
}
