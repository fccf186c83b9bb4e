/*
 * Pairs a list with a map; EMPTY shares the immutable empty list and empty map from Collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ListMapHolder {
	public static final ListMapHolder EMPTY;
	public final Map map;
	public final List list;

	static {
		Map map = Collections.EMPTY_MAP;
		EMPTY = new ListMapHolder(Collections.EMPTY_LIST, map);
	}

	public ListMapHolder(List list, Map map) {
		super();
		this.map = map;
		this.list = list;
	}
}
