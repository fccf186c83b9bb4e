/*
 * Switches a window into or out of edge-to-edge drawing by changing window flags and one system UI
 * flag through the base class.
 */
package unnamed;

import android.view.Window;

public final class EdgeToEdgeWindow extends EdgeToEdgeBase {
	public EdgeToEdgeWindow(final Window window, final WindowPolicy policy) {
		super(window, policy);
	}

	@Override
    public final void setEdgeToEdge(boolean isEdgeToEdge) {
		if(isEdgeToEdge) {
			Window window = this.window;
			// FLAG_TRANSLUCENT_NAVIGATION off, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on
			window.clearFlags(134217728);
			window.addFlags(Integer.MIN_VALUE);
			setSystemUiFlag(16);
		}
		else {
			// Turning off only clears the system UI flag; the window flags set by the on path are
			// left as they are.
			unsetSystemUiFlag(16);
		}
	}
}
