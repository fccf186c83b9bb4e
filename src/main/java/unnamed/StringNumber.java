/*
 * Holds a number as its original text and converts it to a numeric type only when asked. Equality,
 * hashing and the string form all use the text itself, so "1" and "1.0" are unequal even though
 * they are numerically equal.
 */
package unnamed;

public final class StringNumber extends Number {

    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public final int intValue() {
        // Tries int first, then long narrowed to int, then BigNumberParser. For "4294967297" the
        // long step yields 4294967297, and its low 32 bits give 1.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException nfe) {
                return BigNumberParser.parse(value).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        try {
            // Text outside the long range, or text Long.parseLong rejects, falls through to
            // BigNumberParser.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return BigNumberParser.parse(value).longValue();
        }
    }

    @Override
    public final float floatValue() {
        // There is no fallback here or in doubleValue, so text that the parser rejects throws
        // NumberFormatException.
        return Float.parseFloat(value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public final String toString() {
        return value;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj instanceof StringNumber) {
            StringNumber other = (StringNumber) obj;
            return value.equals(other.value);
        }
        return false;
    }
}
