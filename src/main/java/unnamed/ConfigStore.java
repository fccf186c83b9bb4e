/*
 * Interface for a store that opens keyed sessions, tests values and looks up keys.
 */
package unnamed;

public interface ConfigStore {
    RegistryEntry openSession(String key, ValueSupplier provider);

    boolean matches(Object value);

    Object lookup(String key);
}
