/*
 * Stand-in for VasSonic's sub-resource download engine (com.tencent.sonic.sdk.download.SonicDownloadEngine), which no
 * registry serves: the count of downloads it has started (TaskRunnable case 19 runs one).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SonicDownloadEngine {
    public final AtomicInteger runningCount = new AtomicInteger();
}
