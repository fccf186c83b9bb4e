/* Stand-in for EasyFloat's floating-window helper (FloatingWindowHelper), which no registry serves: one shown window. */
package unnamed;

import com.lzf.easyfloat.data.FloatConfig;

public final class FloatWindow {
    public boolean created;
    public FloatConfig config;

    public boolean isCreated() {
        return created;
    }
}
