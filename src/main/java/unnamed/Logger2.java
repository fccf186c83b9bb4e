/*
 * Level-gated wrapper over android.util.Log, with a lazily created shared instance and a helper
 * that builds prefixed tags. Each logging method writes only when the configured level is at most
 * the threshold that method checks, so NONE (level 0) and ERROR (level 1) pass every check.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {
    public static final Logger2 NONE = new Logger2(0);
    public static final Logger2 ERROR = new Logger2(1);
    public static final Object lock = new Object();
    public static volatile Logger2 instance;

    public final int level;

    public Logger2(int level) {
        this.level = level;
    }

    /**
     * The lock makes the level-3 instance get created once on first use; later calls return the
     * stored instance.
     */
    public static Logger2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new Logger2(3);
            }
            return instance;
        }
    }

    public static String createTag(String tag) {
        String tagSubstring;
        int length = tag.length();
        // The tag is WM- followed by at most 20 characters, so a 25-character tag becomes 23
        // characters, which is the builder's initial capacity.
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            tagSubstring = tag.substring(0, 20);
        } else {
            tagSubstring = tag;
        }
        sb.append(tagSubstring);
        return sb.toString();
    }

    /**
     * Passes for levels up to 3, which includes the default instance.
     */
    public void debug(String str, String str2) {
        if (level <= 3) {
            Log.d(str, str2);
        }
    }

    public void debug(String str, String str2, Throwable th) {
        if (level <= 3) {
            Log.d(str, str2, th);
        }
    }

    /**
     * Passes for any level up to 6, the highest threshold used here.
     */
    public void error(String str, String str2) {
        if (level <= 6) {
            Log.e(str, str2);
        }
    }

    public void error(String str, String str2, Throwable th) {
        if (level <= 6) {
            Log.e(str, str2, th);
        }
    }

    public void info(String str, String str2) {
        if (level <= 4) {
            Log.i(str, str2);
        }
    }

    public void warning(String str, String str2) {
        if (level <= 5) {
            Log.w(str, str2);
        }
    }
}
