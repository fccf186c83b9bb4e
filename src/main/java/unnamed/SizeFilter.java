/*
 * Keeps the camera's supported sizes that cover CameraView's preview size, comparing short side
 * with short side and long side with long side so orientation does not matter, then orders them by
 * area, smallest first.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionFilter;

import com.dalronex.usmartgo.widget.CameraView;

import java.util.ArrayList;
import java.util.List;

/** The analysis sizes CameraView takes: those at least as large as its frame size, smallest first. */
public final class SizeFilter implements ResolutionFilter {
    public final CameraView view;
    public final int kind;

    public SizeFilter(CameraView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public List<Size> filter(List<Size> supportedSizes, int rotationDegrees) {
        int shortSide = Math.min(view.previewWidth, view.previewHeight);
        int longSide = Math.max(view.previewWidth, view.previewHeight);
        ArrayList<Size> sizes = new ArrayList<>();
        for (Size size : supportedSizes) {
            // With a 1280x720 preview, 1920x1080 and 720x1280 both pass, while 960x720 fails on
            // its long side.
            if (Math.min(size.getWidth(), size.getHeight()) >= shortSide && Math.max(size.getWidth(), size.getHeight()) >= longSide) {
                sizes.add(size);
            }
        }
        // Areas are multiplied as long, so large sizes cannot overflow int during the comparison.
        sizes.sort((a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight()));
        // With no size large enough, the camera's own order stands.
        return sizes.isEmpty() ? supportedSizes : sizes;
    }
}
