/*
 * Interface for building an ih2 from a qs and reporting a timeout; static fields construct two ss
 * values.
 */
package unnamed;

public interface CallFactory {
    ss DEFAULT = new ss(0, 6000L);
    boolean INITIALIZED = initialize();

    // Runs the interface's remaining static initialization
    static boolean initialize() {
        new ss(1, 6000L);
        return true;
    }

    ih2 createCall(qs request);

    long getTimeoutMillis();
}
