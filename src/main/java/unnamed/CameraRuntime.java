package unnamed;

/** The camera runtime; config is null until it is initialized. */
public final class CameraRuntime {
    public CameraRuntimeConfig config;
}
