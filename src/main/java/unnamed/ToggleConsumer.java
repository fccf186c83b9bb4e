/*
 * Effect action that flips a shared SnapshotState boolean on each call and returns the new value.
 * The item must be a ToggleItem and is only null-checked, and the constructor's first argument is
 * ignored.
 */
package unnamed;

public final class ToggleConsumer implements EffectAction {
    public final int kind;
    public final SnapshotState toggle;

    public ToggleConsumer(Object ignoredUnitArg, SnapshotState toggleHolding, int kind) {
        this.kind = kind;
        this.toggle = toggleHolding;
    }

    @Override
    public final Object invoke(Object item) {
        int kindLocal = this.kind;
        SnapshotState toggleHolding = this.toggle;
        ToggleItem receiver = (ToggleItem) item;
        boolean toggled;
        // Both kinds read the toggle, store its negation and return it.
        switch (kindLocal) {
            case 0:
                receiver.getClass();
                toggled = toggleHolding.value;
                toggleHolding.value = !toggled;
                break;
            default:
                receiver.getClass();
                toggled = toggleHolding.value;
                toggleHolding.value = !toggled;
                break;
        }
        // Returns the value now stored; for example, a toggle that was false is set to true and
        // true is returned.
        return !toggled;
    }
}
