/* Stand-in for EasyFloat's floating-window helper (FloatingWindowHelper), which no registry serves: one shown window. */
package unnamed;

public final class FloatWindow {
    public boolean created;

    public boolean isCreated() {
        return created;
    }
}
