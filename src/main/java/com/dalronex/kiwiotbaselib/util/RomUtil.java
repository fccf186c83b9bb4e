/*
 * Matches the phone's maker by comparing the lower-cased manufacturer or brand exactly against a
 * fixed name.
 */
package com.dalronex.kiwiotbaselib.util;

import android.os.Build;

import java.util.Locale;

/** Which maker's system the phone runs, from its manufacturer and brand. */
public final class RomUtil {
    private RomUtil() {
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    private static boolean is(String maker) {
        // Locale.ROOT keeps the lower-casing independent of the user's language, for example the
        // Turkish dotless i.
        return maker.equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))
                || maker.equals(Build.BRAND.toLowerCase(Locale.ROOT));
    }
}
