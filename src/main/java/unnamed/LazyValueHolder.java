/*
 * Holds a state that wraps a provider built from the given int.
 */
package unnamed;

public final class LazyValueHolder implements ValueHolder {
  public final StateHolder valueState;

  public LazyValueHolder(int i) {
    this.valueState = InternalUtils.wrapValue(new IntValueProvider(i));
  }
}
