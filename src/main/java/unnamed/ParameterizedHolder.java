/*
 * Final rc0 subclass whose constructor only forwards a pc3 value.
 */
package unnamed;

public final class ParameterizedHolder extends rc0 {
    public ParameterizedHolder(pc3 value) {
        super(value);
    }
}
