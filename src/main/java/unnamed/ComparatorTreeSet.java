/*
 * A sorted set whose element ordering and duplicate detection come entirely from the supplied
 * comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class ComparatorTreeSet<E>
      extends TreeSet<E>
{
  public ComparatorTreeSet(final Comparator<E> comparator)
  {
    super(comparator);
  }
}
