/*
 * Static helpers that never return normally. Two throw plain unsupported-operation or runtime
 * exceptions from a message. Three throw com.xiaomi.push.jq with the prefix s followed by the
 * argument's toString(). One throws com.xiaomi.mipush.sdk.m.a with a message built by
 * String.format.
 */
package unnamed;

public final class ExceptionThrower {
    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwWithFy(String s, com.xiaomi.push.fy fyVar) throws com.xiaomi.push.jq {
        throw new com.xiaomi.push.jq(new StringBuilder(s).append(fyVar.toString()).toString());
    }

    public static void throwWithIp(String s, com.xiaomi.push.ip ipVar) throws com.xiaomi.push.jq {
        throw new com.xiaomi.push.jq(new StringBuilder(s).append(ipVar.toString()).toString());
    }

    public static void throwWithIq(String s, com.xiaomi.push.iq iqVar) throws com.xiaomi.push.jq {
        throw new com.xiaomi.push.jq(new StringBuilder(s).append(iqVar.toString()).toString());
    }

    public static void throwFormatted(String format, Object[] params) {
        // If format and params don't match, String.format throws an IllegalFormatException here,
        // and the intended exception is never built.
        String message = String.format(format, params);
        throw new com.xiaomi.mipush.sdk.m.a(message);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }
}
