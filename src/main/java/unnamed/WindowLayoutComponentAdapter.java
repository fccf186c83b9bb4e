/*
 * Passes a WindowLayoutComponent and a ConsumerBridge straight to ExtensionLayoutBackend and adds
 * no behavior.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public class WindowLayoutComponentAdapter extends ExtensionLayoutBackend {
    public WindowLayoutComponentAdapter(WindowLayoutComponent component, ConsumerBridge handler) {
        super(component, handler);
    }
}
