/*
 * An immutable copy of a ScanConfigBuilder, taken at construction, so later changes to the builder
 * do not reach it. animationTracker is the exception: it is not copied, stays mutable and is set
 * separately.
 */
package unnamed;

/** The scanner's settings as the analyzer reads them. */
public final class ScanConfig {
    public final ScanMode scanMode;
    public final boolean zoomingAdjustEnable;
    public final boolean torchEnable;
    /** The share of the frame's shorter side, centred, that is decoded. */
    public final float frameRatio;
    public AnimationTracker animationTracker;

    public ScanConfig(ScanConfigBuilder builder) {
        scanMode = builder.scanMode;
        zoomingAdjustEnable = builder.zoomingAdjustEnable;
        torchEnable = builder.torchEnable;
        frameRatio = builder.frameRatio;
    }
}
