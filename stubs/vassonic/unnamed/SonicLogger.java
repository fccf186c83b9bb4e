/*
 * Stand-in for VasSonic's log and hash helpers (com.tencent.sonic.sdk.SonicUtils.log, getSHA1), which no
 * registry serves.
 */
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SonicLogger {
    private SonicLogger() {
    }

    public static void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    /** The SHA-1 of the text's UTF-8 bytes, in hex. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
