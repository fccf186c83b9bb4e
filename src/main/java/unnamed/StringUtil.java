/*
 * Static forwards from Java to Kotlin's kotlin.text functions, each passing its arguments on
 * unchanged and returning the result as is.
 */
package unnamed;

/** Kotlin's text helpers (kotlin.text.StringsKt) as the Java code calls them. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // Returns the first index at or after startIndex that holds any of chars, or -1 when none
        // does.
        return kotlin.text.StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static boolean regionMatchesImpl(CharSequence text, int thisOffset, CharSequence other, int otherOffset,
            int length, boolean ignoreCase) {
        // regionMatchesImpl forwards to regionMatches, which is false whenever either region runs
        // past the end of its text.
        return kotlin.text.StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
