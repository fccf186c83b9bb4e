package unnamed;

/** An initialized camera runtime's config: the coordinator's operating mode (2 = concurrent cameras). */
public final class CameraRuntimeConfig {
    public final Coordinator coordinator = new Coordinator();

    public static final class Coordinator {
        public int operatingMode;
    }
}
