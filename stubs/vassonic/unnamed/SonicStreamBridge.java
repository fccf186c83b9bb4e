/*
 * Stand-in for VasSonic's bridge stream (com.tencent.sonic.sdk.SonicSessionStream): what the client has read into
 * memory first, then the rest of the network stream (none when the download has finished).
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

public final class SonicStreamBridge extends SequenceInputStream {
    public final SonicDownloadClient client;

    public SonicStreamBridge(SonicDownloadClient client, ByteArrayOutputStream memory, InputStream network) {
        super(new ByteArrayInputStream(memory.toByteArray()),
                network != null ? network : new ByteArrayInputStream(new byte[0]));
        this.client = client;
    }
}
