/*
 * Callback contract with two argument-less notifications, onFirst and onSecond, for implementers
 * to handle.
 */
package unnamed;

public interface ActionCallback {
    void onFirst();
    void onSecond();
}
