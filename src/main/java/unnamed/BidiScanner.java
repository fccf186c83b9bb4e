/*
 * Walks a character sequence backward one code point at a time and reports each one's Unicode
 * bidirectional class, using a table filled once at class load for characters below U+0700. The
 * caller sets index, which must be above 0, before calling previousDirectionality; each call moves
 * index back and records the last char read in lastChar.
 */
package unnamed;

public final class BidiScanner {
    // Cached directionality of every character below U+0700.
    public static final byte[] DIRECTIONALITY_CACHE = new byte[1792];

    public int index;
    public char lastChar;
    public final CharSequence text;
    public final int length;

    static {
        for (int i = 0; i < 1792; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public BidiScanner(CharSequence charSequence) {
        this.text = charSequence;
        this.length = charSequence.length();
    }

    public final byte previousDirectionality() {
        this.lastChar = this.text.charAt(this.index - 1);
        if (!Character.isLowSurrogate(this.lastChar)) {
            this.index--;
            char c = this.lastChar;
            return c < 1792 ? DIRECTIONALITY_CACHE[c] : Character.getDirectionality(c);
        }
        // A low surrogate ends a pair, so the whole code point is read and index drops by its char
        // count: 2 for a valid pair, 1 for a lone low surrogate.
        int codePoint = Character.codePointBefore(this.text, this.index);
        this.index -= Character.charCount(codePoint);
        return Character.getDirectionality(codePoint);
    }
}
