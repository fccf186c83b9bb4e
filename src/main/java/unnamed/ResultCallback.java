package unnamed;

/**
 * This is a marker subinterface of BaseCallback and declares no methods of its own.
 */
public interface ResultCallback extends BaseCallback {
    // Subinterface, no methods
}
