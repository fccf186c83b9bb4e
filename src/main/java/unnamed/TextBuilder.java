/*
 * Static helpers that append to a caller's StringBuilder and return all of its content as a
 * String, or join three strings with plain concatenation.
 */
package unnamed;

/** String building helpers the recovered code calls. */
public final class TextBuilder {
    private TextBuilder() {
    }

    /**
     * The builder keeps what is appended, so a later call on the same builder returns this result
     * followed by its own additions.
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String joinAndBuild(StringBuilder builder, String separator, String value) {
        return builder.append(separator).append(value).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
