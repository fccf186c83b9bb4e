/*
 * Callback taking an ff3 state and a boolean named changed.
 */
package unnamed;

public interface StateChangeListener {
    void onStateChanged(ff3 state, boolean changed);
}
