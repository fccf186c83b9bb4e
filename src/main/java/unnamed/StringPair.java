/*
 * Immutable pair of strings; getClass null-checks second, while first may be null.
 */
package unnamed;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        super();
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
