/*
 * Holds two lists, pending items and listeners, each created empty for every instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListHolder {
    public final ArrayList pendingItems=new ArrayList();
    public final ArrayList listeners=new ArrayList();
    static {
        Arrays.asList(1,2,4,3,7);
    }
}
