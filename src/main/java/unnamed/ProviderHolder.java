/*
 * Wraps a view model initializer as a provider source without changing it.
 */
package unnamed;

public final class ProviderHolder extends ProviderSource {
  public final ViewModelInitializer holder;

  public ProviderHolder(ViewModelInitializer viewModelInitializer) {
    this.holder = viewModelInitializer;
  }
}
