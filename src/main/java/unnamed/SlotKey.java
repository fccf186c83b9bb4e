/*
 * Read-only Map.Entry holding a key, a value and an integer kind. getKey and getValue return the
 * stored fields for every kind, and setValue always throws UnsupportedOperationException. Kind 0
 * gives value semantics: it equals any Map.Entry with an equal key and value, hashes to key hash
 * XOR value hash, and prints as key=value. Any other kind falls back to Object's identity-based
 * equals, hashCode and toString.
 */
package unnamed;

import java.util.Map;

public class SlotKey implements Map.Entry, MapEntryMarker {
    public final int kind;
    public final Object key;
    public final Object value;

    /**
     * The argument order is key, kind, value, unlike the field order.
     */
    public SlotKey(Object key, int kind, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        switch (kind) {
            case 0: {
                return key;
            }
            default: {
                return key;
            }
        }
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 0: {
                return value;
            }
            default: {
                return value;
            }
        }
    }

    @Override
    public Object setValue(Object value) {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        switch (kind) {
            case 0: {
                Map.Entry entry = other instanceof Map.Entry ? (Map.Entry) other : null;
                // Any Map.Entry implementation qualifies, not only SlotKey.
                return entry != null && PlayerStateUtil.areEqual(entry.getKey(), key) && PlayerStateUtil.areEqual(entry.getValue(), getValue());
            }
            default: {
                return super.equals(other);
            }
        }
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 0: {
                // Null counts as hash 0: key "a" with value null hashes to 97 ^ 0 = 97.
                int keyHash = key != null ? key.hashCode() : 0;
                Object value = getValue();
                int valueHash = value != null ? value.hashCode() : 0;
                return keyHash ^ valueHash;
            }
            default: {
                return super.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                return key + "=" + getValue();
            }
            default: {
                return super.toString();
            }
        }
    }
}
