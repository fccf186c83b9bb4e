package unnamed;

/**
 * Subclasses supply scope(). getScope joins it with the "dalronexAndroid/" prefix.
 */
public abstract class ScopedJsBridge {
    private final JsBridge jsbridge;

    public abstract String scope();

    public ScopedJsBridge(JsBridge jsbridge) {
        this.jsbridge = jsbridge;
    }

    public final JsBridge getJsbridge() {
        return this.jsbridge;
    }

    public final String getScope() {
        return "dalronexAndroid/".concat(scope());
    }
}
