/*
 * Pairs an integer type with a list; matches() reports whether that list contains this very check
 * object, as judged by the list's contains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContainmentCheck implements BooleanCheck {
    public final int type;
    public final List items;

    public ContainmentCheck(int type, ArrayList items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public final boolean matches() {
        return this.items.contains(this);
    }
}
