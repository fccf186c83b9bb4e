/*
 * Interface for anything that hands out a raw Iterator over its contents.
 */
package unnamed;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}
