/*
 * Value-style key made of an id string, a value class and an optional capture-request token, with
 * field-by-field equality, matching hashing and a text form.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

public final class Option {
    public final String id;
    public final Class valueClass;
    public final Object token;


    public Option(String str, Class cls, CaptureRequest.Key key) {
        this.id = str;
        // A null valueClass goes to NullChecks, and the following throw null raises a
        // NullPointerException even if that helper returns.
        if (cls != null) {
            this.valueClass = cls;
            this.token = key;
        } else {
            NullChecks.throwNpe("Null valueClass");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Option) {
            Option option = (Option) obj;
            if (id.equals(option.id) && valueClass.equals(option.valueClass)) {
                Object obj2 = token;
                Object obj3 = option.token;
                // The token may be null, and two null tokens count as equal.
                if (obj2 == null) {
                    if (obj3 == null) {
                        return true;
                    }
                } else if (obj2.equals(obj3)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes id, class and token with the multiplier 1000003 and XOR, covering the same fields
        // equals compares; a null token adds 0.
        int hashCode = (((id.hashCode() ^ 1000003) * 1000003) ^ valueClass.hashCode()) * 1000003;
        Object obj = token;
        return hashCode ^ (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public final String toString() {
        return "Option{id=" + id + ", valueClass=" + valueClass + ", token=" + token + "}";
    }
}
