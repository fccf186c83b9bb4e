/*
 * The single accessor through which callers reach the dependency component.
 */
package unnamed;

/** An object that owns the app's dependency component. */
public interface ComponentOwner {
    Object getComponent();
}
