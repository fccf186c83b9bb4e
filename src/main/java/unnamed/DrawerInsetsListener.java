/*
 * Stores the incoming window insets on a DrawerLayout, decides whether it draws, requests a new
 * layout, and consumes the system window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
	@Override
	public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
		DrawerLayout drawerLayout = (DrawerLayout)view;
		boolean hasTopInsets = windowInsets.getSystemWindowInsetTop() > 0;
		drawerLayout.w = windowInsets;
		drawerLayout.x = hasTopInsets;
		// Drawing is skipped only when there is no top inset and no background; a zero top inset
		// with a background still draws.
		boolean willNotDraw = !hasTopInsets;
		if (willNotDraw) {
			if (drawerLayout.getBackground() != null) {
				willNotDraw = false;
			} else {
				willNotDraw = true;
			}
		}

		drawerLayout.setWillNotDraw(willNotDraw);
		drawerLayout.requestLayout();
		return windowInsets.consumeSystemWindowInsets();
	}
}
