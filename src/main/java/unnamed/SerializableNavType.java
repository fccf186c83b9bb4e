/*
 * Bundle value type for a Serializable class, written with putSerializable and read with get under
 * a string key. The constructors check the class; put casts each value to that class before
 * storing it. Two instances are equal when they hold the same class, and default values are not
 * supported.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

public class SerializableNavType extends BundleValueType {
    public final Class type;

    public SerializableNavType(Class type) {
        // This constructor also rejects enum classes; the two-argument constructor passes false to
        // the superclass and accepts enums.
        super(true);
        if (!Serializable.class.isAssignableFrom(type)) {
            ArgumentErrors.raise(type, " does not implement Serializable.");
            // throw null is reached only if raise returns. It ends construction, so type is never
            // assigned for a rejected class.
            throw null;
        }
        if (type.isEnum()) {
            ArgumentErrors.raise(type, " is an Enum. You should use EnumType instead.");
            throw null;
        }
        this.type = type;
    }

    @Override
    public final Object get(Bundle bundle, String key) {
        bundle.getClass();
        // A missing key yields null. A non-Serializable entry under the key throws
        // ClassCastException.
        return (Serializable) bundle.get(key);
    }

    @Override
    public String getTypeName() {
        return type.getName();
    }

    @Override
    public final void put(Bundle bundle, String key, Object value) {
        Serializable serializable = (Serializable) value;
        key.getClass();
        serializable.getClass();
        // cast throws ClassCastException when the value is not an instance of the declared class,
        // so a mismatched value never reaches the bundle.
        type.cast(serializable);
        bundle.putSerializable(key, serializable);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof SerializableNavType) && type.equals(((SerializableNavType) other).type);
    }

    @Override
    public Serializable defaultValue(String key) {
        key.getClass();
        throw new UnsupportedOperationException("Serializables don't support default values.");
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    public SerializableNavType(Class type, int ignored) {
        super(false);
        if (!Serializable.class.isAssignableFrom(type)) {
            ArgumentErrors.raise(type, " does not implement Serializable.");
            throw null;
        }
        this.type = type;
    }
}
