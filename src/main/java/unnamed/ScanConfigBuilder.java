/*
 * A fresh builder has DEFAULT mode, zoom adjustment and torch off, and a frame ratio of 1, which
 * is the whole shorter side.
 */
package unnamed;

/** The scanner's settings, gathered before ScanConfig is built from them. */
public final class ScanConfigBuilder {
    public ScanMode scanMode = ScanMode.DEFAULT;
    public boolean zoomingAdjustEnable;
    public boolean torchEnable;
    public float frameRatio = 1.0f;
}
