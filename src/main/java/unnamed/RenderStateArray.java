/*
 * Holds the StateEntry array passed in as a StateSet, without copying it.
 */
package unnamed;

public final class RenderStateArray implements StateSet {
    public final StateEntry[] states;

    public RenderStateArray(StateEntry[] states) {
        this.states = states;
    }
}
