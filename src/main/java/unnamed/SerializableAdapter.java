/*
 * Adds Serializable to PlatformSupport without adding any members.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableAdapter extends PlatformSupport implements Serializable {
}
