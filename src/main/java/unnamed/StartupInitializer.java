/*
 * An injectable class with no state and no work of its own.
 */
package unnamed;

import javax.inject.Inject;

/** Made by the component when the application starts. */
public final class StartupInitializer {
    @Inject
    public StartupInitializer() {
    }
}
