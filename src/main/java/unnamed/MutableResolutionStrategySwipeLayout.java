/*
 * Five mutable fields with no logic: two short sides, an aspect ratio strategy and two chosen
 * sizes, all 0 or null until assigned.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.resolutionselector.AspectRatioStrategy;

/** The preview and analysis resolutions that startCamera works out from the screen once. */
public final class MutableResolutionStrategySwipeLayout {
    public int previewShortSide;
    public int analysisShortSide;
    public AspectRatioStrategy aspectRatio;
    public Size previewSize;
    public Size analysisSize;
}
