/*
 * Abstract holder of a shared two-element int array, with no other members or behavior.
 */
package unnamed;

public abstract class ThemeAttrs
{
    public static final int[] ATTRS = {2130903732, 2130903807};
}
