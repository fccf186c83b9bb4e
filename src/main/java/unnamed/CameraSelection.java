package unnamed;

/** Which camera a use case group binds to. */
public final class CameraSelection {
    public static final CameraSelection DEFAULT = new CameraSelection();
}
