/*
 * Holds one crash record whose exception text and owning-SDK marker are annotated for JSON
 * mapping. When no owner is given, the constructor derives one by matching package prefixes in the
 * exception text.
 */
package xyz.calretra.common.v2.crash;

import android.text.TextUtils;

import xyz.calretra.common.BaseJsonModel;
import xyz.calretra.common.v2.model.annotation.JsonParseNode;

public class ScopeCrashLog extends BaseJsonModel {
    @JsonParseNode(key = "exception")
    private String mException;
    @JsonParseNode(key = "affiliated")
    private String mAffiliated;
    private final long mTime;

    // 各 SDK 的 Crash 归属标记
    private static final String CRASH_AFFILIATE_FOUNDATION = "CalreTra-Foundation";
    private static final String CRASH_AFFILIATE_AMPS = "CalreTra-Mediation";
    private static final String CRASH_AFFILIATE_ANSP = "CalreTra-Adn";

    public ScopeCrashLog(String affiliated, String exception, long time) {
        this.mException = exception;
        // A time of 0 stands for "not given" and is replaced by the current wall-clock time in
        // milliseconds.
        this.mTime = (time == 0) ? System.currentTimeMillis() : time;
        if (TextUtils.isEmpty(affiliated)) {
            this.mAffiliated = belong(mException);
        } else {
            this.mAffiliated = affiliated;
        }
    }

    /**
     * 根据 Crash 信息判段 Crash 来源
     *
     * @param info Crash 信息
     * @return Crash 来源标记
     */
    private String belong(String info) {
        // The first match wins, so text naming both xyz.calretra.common and xyz.calretra.ad gets
        // the foundation marker; text matching none yields an empty string.
        if (info.contains("xyz.calretra.common")) {
            return CRASH_AFFILIATE_FOUNDATION;
        } else if (info.contains("xyz.calretra.ad")) {
            return CRASH_AFFILIATE_ANSP;
        } else if (info.contains("xyz.calretra.amps")) {
            return CRASH_AFFILIATE_AMPS;
        }
        return "";
    }
}
