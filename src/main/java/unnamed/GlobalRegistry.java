/*
 * Holds one static lock object and one static HashMap cache shared process-wide.
 */
package unnamed;

import java.util.HashMap;

public abstract class GlobalRegistry {
    public static final Object LOCK = new Object();
    public static final HashMap CACHE = new HashMap();
}
