/*
 * Holds an int index per instance, plus one static TokenWrapper built around a fresh Object.
 */
package unnamed;

public final class SentinelHolder
{
    public static final TokenWrapper SENTINEL;
    public final int index;

    public SentinelHolder(int index) {
        super();
        this.index = index;
    }

    static {
        Object token = new Object();
        SENTINEL = new TokenWrapper(token);
    }
}
