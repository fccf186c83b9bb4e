package unnamed;

/**
 * When condition is set, removes the entry for key from the registry; it always returns
 * UnitValue.INSTANCE.
 */
public final class ConditionalRemoveAction extends LambdaBase implements Invokable {
    public final boolean condition;
    public final StateHolder holder;
    public final String key;

    public ConditionalRemoveAction(boolean condition, StateHolder holder, String key) {
        super(0);
        this.condition = condition;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        if (this.condition) {
            StateRegistry registry = this.holder.registry;
            String key = this.key;
            // The removal runs under the registry's own lock, shared with other code that locks on
            // it.
            synchronized (registry.lock) {
                RegistryEntry removed = (RegistryEntry)registry.entries.remove(key);
            }
        }

        return UnitValue.INSTANCE;
    }
}
