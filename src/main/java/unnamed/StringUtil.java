package unnamed;

/** Kotlin's text helpers (kotlin.text.StringsKt) as the Java code calls them. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
