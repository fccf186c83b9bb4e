// ProviderFactory's cases that reach code no one can build here, moved verbatim from unnamed/ProviderFactory.java
// (left out of the build, pom left.out); in ProviderFactory these kinds fall to its default branch:
// - 7, 9, 11: Compose CompositionLocal defaults (Jetpack Compose, whose UI libraries fail aapt v1);
// - 17, 20: Compose/window internals under names nothing in the tree resolves;
// - the default branch: androidx.window's layout backend, which needs the device's window extensions
//   (androidx.window.extensions.layout.WindowLayoutComponent, not served on Maven Central).
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

            case 7:
                /**
                 * Reading LocalDefaults.holder initializes that class first; the value that is
                 * returned comes from DefaultProvidedValue.
                 */
                ValueHolder defaultsHolder = LocalDefaults.holder;
                return DefaultProvidedValue.value;
            case 9:
                return new DefaultLocalValue();
            case 11:
                /**
                 * In the same way as case 7, reading the holder initializes LocalFallbacks before
                 * FallbackProvidedValue.value is returned.
                 */
                ValueHolder fallbacksHolder = LocalFallbacks.holder;
                return FallbackProvidedValue.value;
            case 17:
                /**
                 * Each call wraps the shared EmptyConfig instance in a new ConfigWrapper.
                 */
                return new ConfigWrapper(EmptyConfig.instance);
            case 20:
                return new EmptyState();
            // Any other kind builds a window layout backend. A null class loader, a null component
            // or any Throwable gives null.
            default:
                try {
                    // Uses the class loader that loaded WindowBackendProvider, both to find the
                    // component and to build the adapters.
                    ClassLoader classLoader = WindowBackendProvider.class.getClassLoader();
                    LayoutComponentLoader loader;
                    if (classLoader != null) {
                        loader = new LayoutComponentLoader(classLoader, new ClassLoaderAdapter(classLoader, 0));
                    } else {
                        loader = null;
                    }
                    if (loader != null) {
                        int vendorApiLevel;
                        WindowLayoutComponent component = loader.getLayoutComponent();
                        if (component != null) {
                            // A second ClassLoaderAdapter is made over the same loader for the
                            // chosen backend, separate from the one held inside the loader.
                            ClassLoaderAdapter adapter = new ClassLoaderAdapter(classLoader, 0);
                            // Read only once a component exists. For example, level 7 selects
                            // WindowLayoutComponentAdapter, and level 1 selects
                            // WindowLayoutAdapterV1.
                            vendorApiLevel = ExtensionsVersion.getVendorApiLevel();
                            Object backend;
                            // The adapter is picked by vendor API level: 9 and up, 6–8, 2–5,
                            // exactly 1. Levels 0 and below get the empty adapter.
                            if (vendorApiLevel >= 9) {
                                backend = new WindowLayoutAdapterV9(component, adapter);
                            } else if (vendorApiLevel >= 6) {
                                backend = new WindowLayoutComponentAdapter(component, adapter);
                            } else if (vendorApiLevel >= 2) {
                                backend = new WindowLayoutAdapterV2(component, adapter);
                            } else if (vendorApiLevel == 1) {
                                backend = new WindowLayoutAdapterV1(component, adapter);
                            } else {
                                backend = new EmptyWindowLayoutAdapter();
                            }
                            // The backend is returned from inside the try, so only a null loader,
                            // a null component or a thrown error reaches the null return below.
                            return backend;
                        }
                    }
                } catch (Throwable ignored) {
                    // Window extensions unavailable: no backend.
                }
                return null;
