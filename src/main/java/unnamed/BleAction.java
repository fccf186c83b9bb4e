/*
 * An enum with a single constant, get_service.
 */
package unnamed;

/** Requests of the page that a later GATT callback answers, keyed in BleConnection.pendingCallbacks. */
public enum BleAction {
    get_service
}
