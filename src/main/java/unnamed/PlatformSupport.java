package unnamed;

public abstract class PlatformSupport {
    public static final PlatformImpl platformImpl;

    static {
        // Chooses the implementation by the version reported in PlatformInfo.
        Integer sdkVersion = PlatformInfo.sdkVersion;
        // A null SDK version counts as 34 or newer and selects CurrentPlatformImpl.
        platformImpl = sdkVersion == null || ((int) sdkVersion) >= 34 ? new CurrentPlatformImpl() : new LegacyPlatformImpl();
    }

    public PlatformSupport() {}

    public PlatformSupport(int i) {}
}
