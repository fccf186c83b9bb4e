package unnamed;

/**
 * Subclasses supply scope(). getScope joins it with the "dalronexAndroid/" prefix.
 */
public abstract class ScopedJsBridge {
    private final d91 jsbridge;

    public abstract String scope();

    public ScopedJsBridge(d91 jsbridge) {
        this.jsbridge = jsbridge;
    }

    public final d91 getJsbridge() {
        return this.jsbridge;
    }

    public final String getScope() {
        return jp.m("dalronexAndroid/", scope());
    }
}
