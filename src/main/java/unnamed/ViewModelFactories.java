/*
 * Builds one shared ViewModelProvider.Factory when the class loads, with a single initializer
 * registered for CacheRequestInfo through the initializer-factory builder.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

public abstract class ViewModelFactories {
    public static final ViewModelProvider.Factory factory;

    static {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        n3 initializer = new n3(18);
        builder.addInitializer(ClassNames.kotlinClass(CacheRequestInfo.class), initializer);
        factory = builder.build();
    }
}
