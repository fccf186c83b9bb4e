/*
 * Tree-editing contract in which down and up move a cursor node, and the index-based calls insert,
 * move and remove children under that cursor.
 */
package unnamed;

public interface ApplierLike {
	default void onBeginChanges() {
	}

	/**
	 * Runs the block on the cursor node returned by current(), with value passed along.
	 */
	default void applyToCurrent(Object value, NodeBlock block) {
		block.invoke(current(), value);
	}

	void insertAt(int index, Object instance);

	void down(Object node);

	void up();

	void insertTopDown(int index, Object instance);

	void move(int from, int to, int count);

	Object current();

	void remove(int index, int count);

	void clear();
}
