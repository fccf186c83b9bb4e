/*
 * Supplies view outlines for several unrelated owners, choosing the shape by the int given at
 * construction and casting target to the type that case expects; a mismatched pair throws
 * ClassCastException. Cases 0, 2, 3 and the default set a rounded rectangle over the full view
 * size with a radius read from the target, case 1 defers to a Chip's background drawable, and
 * cases 4 and 5 use stored bounds or a path.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.kongzue.dialogx.util.views.BlurView;

public final class OutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final Object target;

    public OutlineProvider(Object obj, int i) {
        this.shape = i;
        this.target = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int i = this.shape;
        Object obj = this.target;
        switch (i) {
            case 0:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((BlurView) obj).d);
                return;
            case 1:
                // Without a background drawable the outline gets alpha 0, so it is fully
                // transparent.
                ChipBackgroundDrawable background = ((Chip) obj).e;
                if (background != null) {
                    background.getOutline(outline);
                    return;
                } else {
                    outline.setAlpha(0.0f);
                    return;
                }
            case 2:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((KeyboardHelper) ((SearchFields) obj).helper).cornerRadius);
                return;
            case 3:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((ScreenHost) ((HostHolder) obj).host).cornerRadius);
                return;
            case 4:
                ShapeOutlineState state = (ShapeOutlineState) obj;
                // No source or empty bounds leaves the outline untouched; float bounds are cut to
                // int, so a left of 3.7 becomes 3.
                if (state.outlineSource == null || state.bounds.isEmpty()) {
                    return;
                }
                outline.setRoundRect((int) state.bounds.left, (int) state.bounds.top, (int) state.bounds.right, (int) state.bounds.bottom, state.cornerRadius);
                return;
            case 5:
                Path path = ((PathOutlineState) obj).path;
                // An empty path is skipped instead of being set.
                if (path.isEmpty()) {
                    return;
                }
                outline.setPath(path);
                return;
            // Any shape outside 0 to 5 lands here, so target must then be a RoundedContainer.
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((RoundedContainer) obj).style.cornerRadius);
                return;
        }
    }
}
