/*
 * Final subclass of InternalUtils that declares no members of its own.
 */
package unnamed;

public final class StyledTextView extends InternalUtils {
}
